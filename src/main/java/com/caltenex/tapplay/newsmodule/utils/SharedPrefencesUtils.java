package com.caltenex.tapplay.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltenex.tapplay.base.MyApplication;

/**
 * The app's "CONFIG" SharedPreferences (the same file as utils.SharedPrefenceUtils), reached through
 * MyApplication.getContext(). Before the application context exists, saves do nothing and reads give
 * the default.
 */
public class SharedPrefencesUtils {

    private static SharedPrefencesUtils istance;

    public static SharedPrefencesUtils getIstance() {
        if (istance == null) {
            synchronized (SharedPrefencesUtils.class) {
                if (istance == null) {
                    istance = new SharedPrefencesUtils();
                }
            }
        }
        return istance;
    }

    private SharedPreferences prefs() {
        Context context = MyApplication.getContext();
        return context == null ? null : context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
    }

    public void saveData(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    public void saveStringData(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putString(key, value).apply();
    }

    public String getStringValue(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }
}
