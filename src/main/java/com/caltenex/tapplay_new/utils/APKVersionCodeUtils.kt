/*
 * Reads the app's own version code and version name from the package manager. It treats a build as
 * beta when its version name contains the lowercase text "beta".
 */
package com.caltenex.tapplay_new.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * 获取APK版本工具类
 */
object APKVersionCodeUtils {
    /**
     * 获取ApK版本号
     *
     * @param context 上下文
     * @return apk版本号
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionCode(context: Context): Int {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    @JvmStatic
    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    @JvmStatic
    fun isBetaVersion(context: Context): Boolean {
        // The match is case-sensitive, so a name containing only "Beta" returns false.
        return getVersionName(context).contains("beta")
    }
}
