package com.caltenex.tapplay_new.utils;

import android.Manifest;

public class Constants {

    /** Permissions needed to record the prank video (camera, and the video files on storage). */
    public static String[] videoPerms = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
}
