package com.caltenex.tapplay.entity;

/**
 * One home category from Constant.screenindex (Gson; field names are the JSON keys).
 */
public class ScreenActionEntity {

    /** CRACKSCREEN, ZHUANGBI, RAIN, KONGBU, LIGHT, FIRE, CATCH, SYSTEM, RECORDING or ANIMAL. */
    private String type;
    private String title;
    /** Icon URL shown in the home grid. */
    private String image;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
