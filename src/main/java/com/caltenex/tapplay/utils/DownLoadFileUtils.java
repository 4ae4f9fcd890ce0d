/*
 * Downloads one zip file through the shared MyAPPDownloadManager queue into the external cache's
 * animalzip folder, then unpacks it into a target folder and reports the result through a
 * DownloadFileListenser. The constructor only stores the name, URL, unpack path and listener.
 * downLoadAPP sets zipPath and queues the request, and the inner listener's completion callback
 * later unpacks from that same zipPath on a new thread. deleteDir and deleteDirWihtFile remove a
 * folder tree and are used to clean up the unpack folder after a failure.
 */
package com.caltenex.tapplay.utils;

import android.content.Context;
import android.net.Uri;

import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.interfaces.DownloadFileListenser;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

public class DownLoadFileUtils {


    /**
     * Stores the inputs only; nothing is queued until downLoadAPP is called.
     */
    public DownLoadFileUtils(String zipName, String zipUrl, String upZipPath, Context mContext,
                             DownloadFileListenser downloadFileListenser) {
        this.mContext = mContext;
        this.zipName = zipName;//存成本地的名称
        this.zipUrl = zipUrl;//下载的URL
        this.upZipPath = upZipPath;//解压的路径
        this.downloadFileListenser = downloadFileListenser;
    }

    /**
     * 上下文
     */
    protected Context mContext;
    //zip保存路径
    String zipPath = "";
    //更新解压路径
    String upZipPath = "";

    Uri destinationUri;

    Uri downloadUri;

    /**
     * 自定义下载状态监听器
     */
    MyDownloadStatusListener myDownloadStatusListener = new MyDownloadStatusListener();
    /**
     * 下载id
     */
    int downloadId;

    /**
     * Used as the zip file's base name, so with the default the file is saved as 1.zip.
     */
    private String zipName = "1";
    private String zipUrl = "";

    //回调
    DownloadFileListenser downloadFileListenser;


    public void downLoadAPP() {
        try {
            // downloadId starts at 0, which the manager does not know, so the first call queues a
            // request; a later call while that download is still known to the manager does not
            // queue it again.
            int downloadStatus = MyAPPDownloadManager.downloadManager
                    .query(downloadId);//查询下载id的下载状态
            // 64：未找到该下载任务
            if (downloadStatus == ThinDownloadManager.STATUS_NOT_FOUND) {
                // For a zipName of "lion" the file goes to <external cache>/animalzip/lion.zip; if
                // getExternalCacheDir returns null, the resulting exception is caught below.
                zipPath = mContext.getExternalCacheDir().getAbsolutePath() + "/animalzip/" + zipName + ".zip";
                downloadUri = Uri.parse(zipUrl);
                destinationUri = Uri.parse(zipPath);
                // The request uses low priority, the retry policy shared by the download manager,
                // and this object's status listener, so callbacks come back to this instance.
                DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                        .setDestinationURI(destinationUri)
                        .setPriority(DownloadRequest.Priority.LOW)
                        .setRetryPolicy(MyAPPDownloadManager.getIstance().retryPolicy)
                        .setDownloadContext("Download")
                        .setStatusListener(myDownloadStatusListener);
                /**
                 * 把下载任务添加到任务队列中去（会返回一个downloadId）
                 */
                downloadId = MyAPPDownloadManager.downloadManager.add(downloadRequest);
            }

            downloadStatus = MyAPPDownloadManager.downloadManager
                    .query(downloadId);//查询下载id的下载状态
        } catch (Exception e) {
            // Any failure while setting up the request only shows a toast; the listener is not
            // told.
            MyToast.showToast("初始化下载失败");
        }
    }

    /**
     * 直接删除一个文件夹
     */
    public static void deleteDir(String path) {
        deleteDirWihtFile(new File(path));
    }

    /**
     * 递归删除文件夹及其中的所有文件
     *
     * @param dir
     */

    public static void deleteDirWihtFile(File dir) {
        // Returns silently for null, missing or non-directory input, so passing a plain file
        // deletes nothing.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        // The directory is removed last because a directory must be empty before File.delete can
        // remove it.
        dir.delete();// 删除目录本身
    }


    class MyDownloadStatusListener implements DownloadStatusListenerV1 {

        @Override
        public void onDownloadComplete(DownloadRequest downloadRequest) {
            // Unpacks on a new thread so the callback thread is not blocked, which means
            // downLoadSuccess is also called from that background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ZipUtils.upZipFileDir(new File(zipPath), upZipPath);
                        downloadFileListenser.downLoadSuccess();
                    } catch (Exception e) {
                        // If unpacking fails, a partly unpacked folder is deleted; downLoadFailed
                        // is not called on this path.
                        MyToast.showToast("解压失败,请重试");

                        File unzipDir = new File(upZipPath);
                        if (unzipDir.exists()) {
                            deleteDir(upZipPath);
                        }

                    }

                }
            }).start();

        }

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
            // On a download failure the unpack folder is cleared before the listener is told.
            deleteDir(upZipPath);
            downloadFileListenser.downLoadFailed();
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
            if (downloadRequest.getDownloadId() == downloadId) {

            }
        }
    }
}
