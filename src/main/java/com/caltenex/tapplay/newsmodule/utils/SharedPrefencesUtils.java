package com.caltenex.tapplay.newsmodule.utils;

import com.caltenex.tapplay.utils.SharedPrefenceUtils;

/**
 * The app's "CONFIG" SharedPreferences as an instance: the same store as utils.SharedPrefenceUtils,
 * which MyApplication initialises.
 */
public class SharedPrefencesUtils {

    private static final SharedPrefencesUtils istance = new SharedPrefencesUtils();

    public static SharedPrefencesUtils getIstance() {
        return istance;
    }

    public void saveData(String key, boolean value) {
        SharedPrefenceUtils.saveData(key, value);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return SharedPrefenceUtils.getValue(key, defaultValue);
    }

    public void saveStringData(String key, String value) {
        SharedPrefenceUtils.saveData(key, value);
    }

    public String getStringValue(String key, String defaultValue) {
        return SharedPrefenceUtils.getValue(key, defaultValue);
    }
}
