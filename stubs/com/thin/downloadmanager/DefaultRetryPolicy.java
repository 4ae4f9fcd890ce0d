// Stand-in for the thin downloadmanager library's retry policy (com.thin.downloadmanager.DefaultRetryPolicy),
// which no registry serves. Read-only: the manager keeps each request's own retry count, so one
// policy may be shared by many requests.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {

    /** Connect/read timeout of the first try, in ms. */
    final int initialTimeoutMs;
    /** Tries after the first one. */
    final int maxRetries;
    /** Each retry raises the timeout by timeout * backoffMultiplier. */
    final float backoffMultiplier;

    public DefaultRetryPolicy() {
        this(5000, 1, 1f);
    }

    public DefaultRetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
