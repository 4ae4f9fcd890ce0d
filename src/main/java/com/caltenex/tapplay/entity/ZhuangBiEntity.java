package com.caltenex.tapplay.entity;

/**
 * One fake-picture generator (Gson; field names are the JSON keys).
 */
public class ZhuangBiEntity {

    /** Sample picture URL. */
    private String image;
    /** JSON object as a String: parameter name to hint. */
    private String canshu;
    /** Generator endpoint. */
    private String url;
    /** Suffix for the generated picture URL; may be null. */
    private String type;

    public String getImage() {
        return image;
    }

    public String getCanshu() {
        return canshu;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
