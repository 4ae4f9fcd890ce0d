package com.caltenex.tapplay.utils;

import android.graphics.Bitmap;

/**
 * One recorded video file and its thumbnail.
 */
public class VideoBean {

    private String videoPath;
    private Bitmap thumbnail;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
