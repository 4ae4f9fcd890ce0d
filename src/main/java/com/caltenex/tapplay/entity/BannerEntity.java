package com.caltenex.tapplay.entity;

/**
 * One home banner (element of ConfigSetting.imageEntityList; Gson, field names are the JSON keys).
 */
public class BannerEntity {

    private String image;
    /** Caption. */
    private String content;
    /** "page", "zhuawawa" or "zhuangbi". */
    private String type;
    private String url;
    /** JSON String of a ZhuangBiEntity (type "zhuangbi"). */
    private String zhuangbiContent;

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getZhuangbiContent() {
        return zhuangbiContent;
    }
}
