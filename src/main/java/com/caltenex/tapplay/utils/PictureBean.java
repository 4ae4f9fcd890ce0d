package com.caltenex.tapplay.utils;

/**
 * One local effect picture: a drawable, whether it may be used (isLocked 1 usable, 0 locked)
 * and whether it is the picked one.
 */
public class PictureBean {

    private int resId;
    private int isLocked;
    private boolean select;

    public PictureBean(int resId, int isLocked) {
        this.resId = resId;
        this.isLocked = isLocked;
    }

    public int getResId() {
        return resId;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
