package com.caltenex.tapplay.custormview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread: the toast is always shown on the main looper.
 */
public class MyToast {

    /** The application context, set by MyApplication; used by {@link #showToast(String)}. */
    public static Context context;

    public static void showToast(String message) {
        showToast(context, message);
    }

    public static void showToast(Context ctx, final String message) {
        if (ctx == null) {
            return;
        }
        final Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
