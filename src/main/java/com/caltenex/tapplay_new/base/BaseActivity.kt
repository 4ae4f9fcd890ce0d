/*
 * Base activity that adds each instance to `MyApplication.allActivity`, reports resume and pause
 * to `MobclickAgent`, and closes itself when the toolbar home button is pressed. It also wraps
 * runtime permissions. `performCodeWithPermission` either calls back at once or stores the
 * callback and permissions under the request code and asks for them. EasyPermissions then routes
 * the answer to `onPermissionsGranted` or `onPermissionsDenied`, which look up that stored
 * callback. When the app settings screen is opened with a request code, `onActivityResult`
 * rechecks the permissions stored under that code once the user returns.
 */
package com.caltenex.tapplay_new.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.view.MenuItem
import com.orhanobut.logger.Logger
import com.caltenex.tapplay.base.MyApplication
import com.umeng.analytics.MobclickAgent
import java.util.HashMap
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

open class BaseActivity: AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    init {
        //支持向量
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Set on construction, so this holds the most recently created activity, not necessarily
        // the one on screen; cleared when that activity is destroyed.
        instance = this
        // The entry is removed again in `onDestroy`.
        MyApplication.allActivity.add(instance!!)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: Activity? = null
    }

    /**
     * Callbacks keyed by request code; calling again with the same code replaces the earlier
     * callback.
     */
    private val permissonCallbacks = HashMap<Int, PermissionCallback>()
    /**
     * Keeps the requested permissions so `onActivityResult` can recheck the same set.
     */
    private val permissonPerms = HashMap<Int, Array<out String>>()

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the field only if it still points here, so a newer activity's reference survives.
        if (instance == this) instance = null
        if (MyApplication.allActivity.contains(this)) {
            MyApplication.allActivity.remove(this)
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Finishes the activity and returns true, so the event is not passed on.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * 动态获取权限
     */
    protected fun performCodeWithPermission(
            rationale: String, requestCode: Int, vararg perms: String, callback: PermissionCallback
    ) {
        //检查权限
        if (EasyPermissions.hasPermissions(this, *perms)) {
            // When everything is already granted, the callback runs synchronously and nothing is
            // stored.
            callback.hasPermission()
        } else {
            //自己保存回调
            permissonCallbacks.put(requestCode, callback)
            permissonPerms.put(requestCode, perms)
            //无权限，请求权限
            EasyPermissions.requestPermissions(
                    this,
                    rationale,
                    requestCode,
                    *perms
            )
        }
    }

    protected fun alertAppSetPermission(tips: String) {
        AppSettingsDialog.Builder(this)
                .setRationale(tips)
                .setTitle("权限设置")
                .setPositiveButton("设置")
                .setNegativeButton("取消")
                .build()
                .show()
    }

    /**
     * Passing a request code sends the settings screen's return to `onActivityResult`; if the code
     * matches one stored by `performCodeWithPermission`, those permissions are rechecked.
     */
    protected fun alertAppSetPermission(tips: String, requestCode: Int) {
        AppSettingsDialog.Builder(this)
                .setRationale(tips)
                .setTitle("权限设置")
                .setPositiveButton("设置")
                .setNegativeButton("取消")
                .setRequestCode(requestCode)
                .build()
                .show()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets EasyPermissions sort the results and call `onPermissionsGranted` or
        // `onPermissionsDenied` on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Logger.d("onPermissionsGranted")
        // Codes that were not stored by `performCodeWithPermission` find no callback and do
        // nothing.
        permissonCallbacks[requestCode]?.hasPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Logger.d("onPermissionsDenied")
        permissonCallbacks[requestCode]?.let {
            // True when the user picked "don't ask again" for any of the denied permissions, so
            // the caller can offer `alertAppSetPermission`.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                it.noPermission(true)
            } else {
                it.noPermission(false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("onActivityResult")
        // Only the entry whose key equals `requestCode` reacts; for example, settings opened with
        // code 5 rechecks the permissions saved under 5.
        permissonCallbacks.forEach {
            if (requestCode == it.key) {
                if (EasyPermissions.hasPermissions(this, *permissonPerms[it.key]!!)) {
                    it.value.hasPermission()
                } else {
                    // Reports `false` here even if a permission is still permanently denied.
                    it.value.noPermission(false)
                }
            }
        }
    }

    interface PermissionCallback {
        fun hasPermission()

        /**
         * Declared nullable, but this class always passes `true` or `false`.
         */
        fun noPermission(hasPermanentlyDenied: Boolean?)
    }
}
