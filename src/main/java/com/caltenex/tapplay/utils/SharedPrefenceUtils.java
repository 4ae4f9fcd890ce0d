package com.caltenex.tapplay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * init must run first. Every other method uses sharedPreferences and throws NullPointerException
 * until it is set.
 */
public class SharedPrefenceUtils {

    private static Context contexts;
    static SharedPreferences sharedPreferences;

    public static void init(Context context, String name, int mode) {
        contexts = context;
        sharedPreferences = contexts.getSharedPreferences(name,mode);
    }

    /**
     * 保存配置
     */
    public static void saveConfigSetting(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // apply writes to disk in the background, but the new value is readable from this instance
        // right away.
        editor.apply();
    }

    public static int getConfigSetting(String key, int defaultValue) {
        // An empty key returns the default without a lookup. A null key still goes to getInt.
        if (key != null && key.equals("")) return defaultValue;
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 保存布尔数据
     */
    public static void saveData(String key, Boolean value) {
        // value is unboxed for putBoolean, so a null Boolean throws NullPointerException.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static Boolean getValue(String key,Boolean defaultBoolean) {
        return sharedPreferences.getBoolean(key, defaultBoolean);
    }

    /**
     * 保存文本数据
     */
    public static void saveData(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getValue(String key,String defaultString) {
        return sharedPreferences.getString(key, defaultString);
    }
}
