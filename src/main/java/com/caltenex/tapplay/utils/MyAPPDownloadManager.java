package com.caltenex.tapplay.utils;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.ThinDownloadManager;

/**
 * The one download manager of the app (DownLoadFileUtils queues its zip downloads here) and the
 * retry policy its requests share.
 */
public class MyAPPDownloadManager {

    public static ThinDownloadManager downloadManager = new ThinDownloadManager();

    private static volatile MyAPPDownloadManager instance;

    public DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();

    public static MyAPPDownloadManager getIstance() {
        if (instance == null) {
            synchronized (MyAPPDownloadManager.class) {
                if (instance == null) {
                    instance = new MyAPPDownloadManager();
                }
            }
        }
        return instance;
    }
}
