/*
 * Base fragment that delays first-time work until the fragment is actually shown, tracks whether
 * it is visible, reports page start and end to MobclickAgent, relays a login-refresh broadcast and
 * routes runtime permission requests through EasyPermissions. The visible hint can arrive before
 * or after the view exists, so setUserVisibleHint acts only once rootView is set, and
 * onViewCreated replays a visible hint that arrived earlier. initVariable resets the flags in both
 * onCreate and onDestroy. Permission callbacks are stored by request code and looked up again by
 * the granted, denied and activity-result handlers.
 */
package com.caltenex.tapplay.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.orhanobut.logger.Logger
import com.caltenex.tapplay.service.ControlConstant
import com.umeng.analytics.MobclickAgent
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * 懒加载基类
 */
abstract class BaseFragment : Fragment(), EasyPermissions.PermissionCallbacks {
    /**
     * Fragment当前状态是否可见
     */
    protected var isFragmentSee: Boolean = false
        /**
         * Subclasses can read the visible state, but only the visibility logic in this class can
         * change it.
         */
        private set
    /**
     * 是否是第一次加载
     */
    private var isFirstLoad: Boolean = false
    /**
     * 是否复用View
     */
    private var isReuseView: Boolean = false

    /**
     * Fragment的View加载完毕的标记
     */
    private var rootView: View? = null

    /**
     * Fragment可见状态改变时回调
     */
    protected open fun onFragmentSeeChange(isVisible: Boolean) {

    }
    protected open fun onFragmentFirstLoad() {}

    /**
     * Fragment生命周期
     * setUserVisibleHint是否调用取决于Fragment方法调用
     * 例如：
     *  ViewPager调用方法为 setUserVisibleHint --- onCreateView --- onViewCreated --- onActivityCreated
     *  replace方式调用顺序为 onAttach --- onCreate --- onCreateView --- setUserVisibleHint --- onViewCreated --- onActivityCreated
     */

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //isVisibleToUser这个boolean值表示：该fragment的UI 用户是否可见，获取该标志记录下来
        if (rootView == null) {
            //在 replace方式调用时则会在setUserVisibleHint方法之后调用
            return
        }
        // Both conditions must hold. Clearing isFirstLoad afterwards keeps onFragmentFirstLoad to
        // once, until initVariable sets the flag again.
        if (isFirstLoad && isVisibleToUser) {
            //onFragmentFirstLoad()方法在该fragment首次显示时执行
            onFragmentFirstLoad()
            //首次加载完成
            isFirstLoad = false
        }
        if (isVisibleToUser) {
            //调用isVisibleToUser 更新Fragment可见状态为true
            onFragmentSeeChange(true)
            // The flag is set after the callback, so inside onFragmentSeeChange(true) it still
            // holds the previous state.
            isFragmentSee = true
        } else {//fragment在viewPager中不可见或支持隐藏时隐藏
            // The hidden callback fires only on a change from visible to hidden. Repeated false
            // hints, such as for a page the ViewPager creates off screen, produce no call.
            if (isFragmentSee) {
                isFragmentSee = false
                onFragmentSeeChange(false)
            }
        }
    }

    /**
     * initVariable runs before any view exists, so isFirstLoad starts true and view reuse starts
     * on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化变量
        initVariable()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // rootView is cleared only in initVariable. A view created again before onDestroy
        // therefore keeps the first rootView and skips this replay.
        if (rootView == null) {
            rootView = view
            //如果setUserVisibleHint()在rootView创建前调用时，那么 就等到rootView创建完后才回调onFragmentSeeChange(true)
            if (userVisibleHint) {
                // userVisibleHint is true by default when no ViewPager has changed it. With a
                // replace transaction, the first load therefore happens here rather than in
                // setUserVisibleHint.
                if (isFirstLoad) {
                    onFragmentFirstLoad()
                    isFirstLoad = false
                }
                onFragmentSeeChange(true)
                isFragmentSee = true
            }
        }
        //是否复用View
        if (isReuseView) {
            rootView?.let {

            }

        } else {
            // super.onViewCreated is reached only after a subclass calls reuseView(false).
            super.onViewCreated(view, savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //变量初始化
        initVariable()
    }
    /**
     * 初始化变量
     */
    private fun initVariable() {
        // Resets the fragment to its unloaded state. The next visible hint or view creation then
        // triggers onFragmentFirstLoad again.
        isFirstLoad = true
        isFragmentSee = false
        rootView = null
        isReuseView = true
    }


    /**
     * 设置是否使用 view的复用，默认开启
     *
     * @param isReuse
     */
    protected fun reuseView(isReuse: Boolean) {
        isReuseView = isReuse
    }

    /**
     * This is the hook run when the LOGIN_REFLASH broadcast arrives. It works only if
     * registerBoradcastReceiver has been called.
     */
    open fun loginReflash() {

    }
    /**
     * ***********************************************统计应用启动数据*************************************************
     */
    override fun onResume() {
        super.onResume()
        // The page name is the runtime class name, so each subclass is counted on its own.
        // onPageEnd in onPause closes the same name.
        MobclickAgent.onPageStart(this.javaClass.name)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.name)
    }
    /**
     * *******************************************************接收广播************************************************************/
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Any other action reaching this receiver is ignored.
            if (action == ControlConstant.LOGIN_REFLASH) {
                loginReflash()
            }
        }
    }

    open fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(ControlConstant.LOGIN_REFLASH)
        // The receiver is registered on the host activity and needs the fragment to be attached,
        // because activity!! throws otherwise.
        activity!!.registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * **********************************************android6.0权限*********************************************************
     */
    interface PermissionCallback {
        fun hasPermission()
        fun noPermission(hasPermanentlyDenied: Boolean?)
    }

    /**
     * Keyed by request code. A second request with the same code replaces the earlier callback.
     */
    private val permissonCallbacks = HashMap<Int, PermissionCallback>()

    /**
     * 使用EasyPermissions进行权限管理
     * @param perms 权限数组
     * @param callback 成功失败的回调
     */
    protected fun performCodeWithPermission(rationale: String, requestCode: Int, perms: Array<String>, callback: PermissionCallback) {
        // If every permission is already held, the callback runs right away and is not stored.
        if (EasyPermissions.hasPermissions(context!!, *perms)) {
            callback.hasPermission()
        } else {
            permissonCallbacks[requestCode] = callback
            EasyPermissions.requestPermissions(this,
                    rationale,
                    requestCode, *perms)
        }
    }

    /**
     * 提示用户去设置权限
     */
    protected fun alertAppSetPermission(tips: String) {
        // This version sets no request code, so no stored callback is matched when the user
        // returns from settings.
        AppSettingsDialog.Builder(this)
                .setRationale(tips)
                .setTitle("权限设置")
                .setPositiveButton("设置")
                .setNegativeButton("取消")
                .build().show()
    }

    /**
     * 提示用户去设置权限
     */
    protected fun alertAppSetPermission(tips: String, requestCode: Int) {
        // Passing the same code used in performCodeWithPermission lets onActivityResult find that
        // stored callback when the user returns from settings.
        AppSettingsDialog.Builder(this)
                .setRationale(tips)
                .setTitle("权限设置")
                .setPositiveButton("设置")
                .setNegativeButton("取消")
                .setRequestCode(requestCode)
                .build().show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Handing the results to EasyPermissions with this fragment as receiver makes it call
        // onPermissionsGranted or onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        //接收权限请求的结果判断
        //permissions：请求的权限
        //grantResults：请求的权限的结果，里面只有两个常量值， PERMISSION_GRANTED，同意授权；PERMISSION_DENIED，拒绝授权
        //给EasyPermissions进行接收，用作回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Logger.d("onPermissionsGranted")
        permissonCallbacks[requestCode]?.hasPermission()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Logger.d("onPermissionsDenied")
        permissonCallbacks[requestCode]?.let {
            // The flag passed is true when a permission was permanently denied. The caller can
            // then offer alertAppSetPermission, since asking again would not show the system
            // prompt.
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
        // Example: after a callback is stored under code 100 and the settings dialog is shown with
        // code 100, a RESULT_OK return calls hasPermission(). Any other result calls
        // noPermission(false).
        for ((key, value) in permissonCallbacks) {
            if (requestCode == key) {
                if (resultCode == Activity.RESULT_OK) {
                    value.hasPermission()
                } else {
                    value.noPermission(false)
                }
            }
        }
    }

}
