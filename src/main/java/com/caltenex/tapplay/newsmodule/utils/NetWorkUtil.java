package com.caltenex.tapplay.newsmodule.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.interfaces.HeaderListener;
import com.caltenex.tapplay.interfaces.RequestCallBack;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Network state and the asynchronous POSTs to the servers. Callbacks run off the main thread
 * (OkHttp's) except those of defalutRequestHeader (Volley delivers on the main thread); callers hand
 * results to Handlers.
 */
public class NetWorkUtil {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 1 = Wi-Fi, 4 = 4G (or 5G), 3 = 3G, 2 = 2G or other mobile, 0 = none.
     */
    public static int getNetWorkStatus(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return 2;
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 4;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 3;
            default:
                return 2;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * POSTs body to url: success(reply) on HTTP 2xx, else faile().
     */
    public static void defalutHttpsRequest(String url, RequestBody body, final RequestCallBack callBack) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body).build();
        HTTPSUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.faile();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String text = null;
                try {
                    if (response.isSuccessful()) text = response.body().string();
                } catch (IOException e) {
                    text = null;
                } finally {
                    response.close();
                }
                if (text != null) {
                    callBack.success(text);
                } else {
                    callBack.faile();
                }
            }
        });
    }

    /**
     * POSTs params as a form, like defalutHttpsRequest.
     */
    public static void defalutRequest(String url, Map<String, String> params, RequestCallBack callBack) {
        defalutHttpsRequest(url, form(params), callBack);
    }

    private static FormBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * POSTs params as a form through Volley (MyApplication.requestQueue). The raw response goes to
     * headerListener.getHeader before success(reply).
     */
    public static void defalutRequestHeader(String url, final Map<String, String> params,
                                            final RequestCallBack callBack, final HeaderListener headerListener) {
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callBack.success(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.faile();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                headerListener.getHeader(response);
                String text;
                try {
                    text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    text = new String(response.data);
                }
                Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
                return Response.success(text, entry);
            }
        };
        MyApplication.requestQueue.add(request);
    }
}
