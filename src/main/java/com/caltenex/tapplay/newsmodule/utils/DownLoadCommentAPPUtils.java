package com.caltenex.tapplay.newsmodule.utils;

import android.content.Context;

/**
 * Downloads and installs the APK of an "APPDL" post: DownLoadAPPUtils with one notification per app.
 */
public class DownLoadCommentAPPUtils extends DownLoadAPPUtils {

    public DownLoadCommentAPPUtils(String appName, String apkUrl, String appId, Context context) {
        super(appName, apkUrl, String.valueOf(appId != null ? appId : apkUrl).hashCode(), context);
    }
}
