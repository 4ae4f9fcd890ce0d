// Stand-in for the thin downloadmanager library's request (com.thin.downloadmanager.DownloadRequest),
// which no registry serves. Each setter returns the request.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {

    public enum Priority {
        LOW, NORMAL, HIGH
    }

    final Uri uri;
    Uri destination;
    Priority priority = Priority.NORMAL;
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    String tag;
    DownloadStatusListenerV1 listener;
    int id;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    /** Destination file (its path is used). */
    public DownloadRequest setDestinationURI(Uri destination) {
        this.destination = destination;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /** Context tag. */
    public DownloadRequest setDownloadContext(String tag) {
        this.tag = tag;
        return this;
    }

    /** Status listener. */
    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        this.listener = listener;
        return this;
    }

    /** Download id given by the manager when queued (0 before). */
    public int getDownloadId() {
        return id;
    }
}
