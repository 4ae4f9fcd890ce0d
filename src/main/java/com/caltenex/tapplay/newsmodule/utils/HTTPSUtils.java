package com.caltenex.tapplay.newsmodule.utils;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient of NetWorkUtil: timeouts, and OkHttp's TLS defaults (the platform trust
 * store checks the server certificate). MyApplication creates it at start; NetWorkUtil also works
 * without that.
 */
public class HTTPSUtils {

    private static OkHttpClient client;

    public HTTPSUtils(Context context) {
        getClient();
    }

    static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
