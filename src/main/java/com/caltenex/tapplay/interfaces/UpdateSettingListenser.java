package com.caltenex.tapplay.interfaces;

public interface UpdateSettingListenser {

    /** type is "TIME", "CLICK" or "VIDEO_LENGTH". */
    void SeekBarStop(int value, String type);
}
