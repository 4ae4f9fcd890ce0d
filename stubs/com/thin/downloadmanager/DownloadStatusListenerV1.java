// Stand-in for the thin downloadmanager library's status listener
// (com.thin.downloadmanager.DownloadStatusListenerV1), which no registry serves. Called on the main looper.
package com.thin.downloadmanager;

public interface DownloadStatusListenerV1 {

    void onDownloadComplete(DownloadRequest downloadRequest);

    void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);

    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
