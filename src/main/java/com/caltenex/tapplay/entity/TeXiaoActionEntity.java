package com.caltenex.tapplay.entity;

/**
 * One effect variant from the server's "effect" list (Gson; field names are the JSON keys).
 * select is client side only.
 */
public class TeXiaoActionEntity {

    /** "0" free, "1" VIP, "2" rate in market, "3" share. */
    private String suo;
    /** Overlay image. */
    private String maxImage;
    /** Preview. */
    private String midImage;
    /** Grid thumbnail, may be a GIF. */
    private String smallImage;
    private String name;
    /** ANIMAL: the frames zip. */
    private String url;
    private String title;
    private boolean select;

    public String getSuo() {
        return suo;
    }

    public String getMaxImage() {
        return maxImage;
    }

    public String getMidImage() {
        return midImage;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
