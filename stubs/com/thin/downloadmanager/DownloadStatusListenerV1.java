// Stand-in for the thin downloadmanager library's status listener (com.thin.downloadmanager.g),
// which no registry serves. Named as the app writes it. Called on the main looper.
package com.thin.downloadmanager;

public interface g {

    void onDownloadComplete(DownloadRequest downloadRequest);

    void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);

    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
