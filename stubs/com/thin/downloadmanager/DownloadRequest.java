// Stand-in for the thin downloadmanager library's request (com.thin.downloadmanager.DownloadRequest),
// which no registry serves. Setters named as the app writes them; each returns the request.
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
    g listener;
    int id;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    /** Destination file (its path is used). */
    public DownloadRequest b(Uri destination) {
        this.destination = destination;
        return this;
    }

    public DownloadRequest a(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest a(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /** Context tag. */
    public DownloadRequest a(String tag) {
        this.tag = tag;
        return this;
    }

    /** Status listener. */
    public DownloadRequest a(g listener) {
        this.listener = listener;
        return this;
    }

    /** Download id given by the manager when queued (0 before). */
    public int c() {
        return id;
    }
}
