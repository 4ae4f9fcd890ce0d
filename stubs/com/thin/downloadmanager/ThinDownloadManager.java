// Stand-in for the thin downloadmanager library's manager (com.thin.downloadmanager.ThinDownloadManager),
// which no registry serves. Downloads each queued request's URL with HttpURLConnection to its
// destination file on a worker thread (higher priority first when workers are busy), following
// redirects and retrying per the request's policy; progress, completion and failure are reported
// to the request's listener on the main looper. A finished or failed request is forgotten, so its
// status is then STATUS_NOT_FOUND (64), as for an unknown id.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 1 << 3;
    public static final int STATUS_NOT_FOUND = 1 << 6;
    public static final int STATUS_RETRYING = 1 << 7;

    public static final int ERROR_FILE_ERROR = 1001;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1010;
    public static final int ERROR_HTTP_DATA_ERROR = 1011;
    public static final int ERROR_TOO_MANY_REDIRECTS = 1012;

    private static final int MAX_REDIRECTS = 5;

    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, Integer> statuses = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor;

    public ThinDownloadManager() {
        executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "ThinDownload");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request; returns its download id. */
    public int add(DownloadRequest request) {
        int id = lastId.incrementAndGet();
        request.id = id;
        statuses.put(id, STATUS_PENDING);
        executor.execute(new Job(request, id));
        return id;
    }

    /** Status of a download id: STATUS_PENDING, STATUS_RUNNING, STATUS_RETRYING, or STATUS_NOT_FOUND. */
    public int query(int id) {
        Integer status = statuses.get(id);
        return status == null ? STATUS_NOT_FOUND : status;
    }

    private class Job implements Runnable, Comparable<Job> {

        final DownloadRequest request;
        final int seq;

        Job(DownloadRequest request, int seq) {
            this.request = request;
            this.seq = seq;
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = other.request.priority.ordinal() - request.priority.ordinal();
            return byPriority != 0 ? byPriority : seq - other.seq;
        }

        @Override
        public void run() {
            statuses.put(request.id, STATUS_RUNNING);
            File dest = new File(request.destination.getPath());
            String url = request.uri.toString();
            int timeout = request.retryPolicy.initialTimeoutMs;
            int retries = 0;
            int redirects = 0;
            while (true) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setInstanceFollowRedirects(false);
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    int code = conn.getResponseCode();
                    if (code == 301 || code == 302 || code == 303 || code == 307 || code == 308) {
                        if (++redirects > MAX_REDIRECTS) {
                            fail(ERROR_TOO_MANY_REDIRECTS, "Too many redirects");
                            return;
                        }
                        url = new URL(new URL(url), conn.getHeaderField("Location")).toString();
                        continue;
                    }
                    if (code != HttpURLConnection.HTTP_OK) {
                        fail(ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response:" + code + " message:" + conn.getResponseMessage());
                        return;
                    }
                    File dir = dest.getParentFile();
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        fail(ERROR_FILE_ERROR, "Cannot create folder " + dir);
                        return;
                    }
                    copy(conn, dest);
                    statuses.remove(request.id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (request.listener != null) {
                                request.listener.onDownloadComplete(request);
                            }
                        }
                    });
                    return;
                } catch (IOException e) {
                    dest.delete();
                    if (retries >= request.retryPolicy.maxRetries) {
                        fail(ERROR_HTTP_DATA_ERROR, e.toString());
                        return;
                    }
                    retries++;
                    timeout += (int) (timeout * request.retryPolicy.backoffMultiplier);
                    statuses.put(request.id, STATUS_RETRYING);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }

        private void copy(HttpURLConnection conn, File dest) throws IOException {
            final long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long downloaded = done;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (request.listener != null) {
                                    request.listener.onProgress(request, total, downloaded, progress);
                                }
                            }
                        });
                    }
                }
                if (total > 0 && done != total) {
                    throw new IOException("Downloaded " + done + " of " + total + " bytes");
                }
            } finally {
                out.close();
                in.close();
            }
        }

        private void fail(final int errorCode, final String message) {
            statuses.remove(request.id);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (request.listener != null) {
                        request.listener.onDownloadFailed(request, errorCode, message);
                    }
                }
            });
        }
    }
}
