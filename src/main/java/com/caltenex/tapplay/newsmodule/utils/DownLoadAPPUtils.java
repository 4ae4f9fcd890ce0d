package com.caltenex.tapplay.newsmodule.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.utils.MyAPPDownloadManager;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

/**
 * Downloads an APK through the app's download manager (as utils.DownLoadFileUtils does), shows the
 * progress in a notification, then opens the installer. The installer gets a file:// Uri (no
 * FileProvider is set up), which Android 7+ refuses for apps targeting API 24+: then a toast says so.
 */
public class DownLoadAPPUtils {

    private static final String CHANNEL_ID = "download";

    private final String title;
    private final String url;
    private final int notifyId;
    private final Context mContext;

    private int downloadId;
    private String apkPath;
    private NotificationCompat.Builder builder;
    private int lastProgress = -1;

    public DownLoadAPPUtils(String title, String url, int notifyId, Context context) {
        this.title = title;
        this.url = url;
        this.notifyId = notifyId;
        this.mContext = context.getApplicationContext();
    }

    public void downLoadAPP() {
        try {
            // this download is not queued yet
            if (MyAPPDownloadManager.downloadManager.query(downloadId) == ThinDownloadManager.STATUS_NOT_FOUND) {
                File dir = new File(mContext.getExternalCacheDir(), "apk");
                dir.mkdirs();
                apkPath = new File(dir, PublicFunction.toMd5(url) + ".apk").getAbsolutePath();
                DownloadRequest request = new DownloadRequest(Uri.parse(url))
                        .setDestinationURI(Uri.parse(apkPath))
                        .setPriority(DownloadRequest.Priority.LOW)
                        .setRetryPolicy(MyAPPDownloadManager.getIstance().retryPolicy)
                        .setDownloadContext("Download")
                        .setStatusListener(new StatusListener());
                showNotification();
                downloadId = MyAPPDownloadManager.downloadManager.add(request);
                MyToast.showToast("开始下载");
            }
        } catch (Exception e) {
            MyToast.showToast("初始化下载失败");
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void showNotification() {
        NotificationManager manager = notificationManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
                    NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText("正在下载")
                .setProgress(100, 0, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        manager.notify(notifyId, builder.build());
    }

    /** Replaces the progress with a final text. */
    private void finishNotification(String text) {
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText(text)
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setAutoCancel(true);
        notificationManager().notify(notifyId, builder.build());
    }

    private void openInstaller() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            MyToast.showToast("无法打开安装程序");
        }
    }

    class StatusListener implements DownloadStatusListenerV1 {

        @Override
        public void onDownloadComplete(DownloadRequest downloadRequest) {
            finishNotification("下载完成");
            openInstaller();
        }

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
            finishNotification("下载失败");
            MyToast.showToast("下载失败");
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
            if (progress != lastProgress) {
                lastProgress = progress;
                builder.setProgress(100, progress, false).setContentText(progress + "%");
                notificationManager().notify(notifyId, builder.build());
            }
        }
    }
}
