/*
 * Shows a settings screen whose one working control is a switch for video recording. The switch's
 * starting position comes from the stored "isRecordingVideo" preference. Turning it on asks for
 * camera and storage permissions through performCodeWithPermission, which reports back via
 * videoCallback. That callback keeps three things in step: the preference, the ShowViewUtils
 * recording flag and the switch's checked state. Turning the switch off goes through the same
 * callback's denied path.
 */
package com.caltenex.tapplay_new.activity

import android.Manifest
import android.os.Bundle
import android.view.View
import com.orhanobut.logger.Logger
import com.caltenex.crackscreenlibrary.ShowViewUtils
import com.caltenex.tapplay.R
import com.caltenex.tapplay.utils.SharedPrefenceUtils
import com.caltenex.tapplay_new.base.BaseActivity
import com.suke.widget.SwitchButton
import kotlinx.android.synthetic.main.activity_tap_setting.*

class TapSettingActivity : BaseActivity(), View.OnClickListener {


    companion object {
        /**
         * One request code is used for both the permission request and the redirect to app
         * settings, so both flows are tied to the same request.
         */
        val REQ_CAMERA_AND_EXTERNAL_STORAGE = 2222;

    }

    // noPermission(false) doubles as the turn-off path from the switch listener, so every
    // disabling route clears the preference and the library flag in the same way.
    private var videoCallback: BaseActivity.PermissionCallback =
        object : BaseActivity.PermissionCallback {
            override fun noPermission(hasPermanentlyDenied: Boolean?) {
                Logger.d("hasPermanentlyDenied = " + hasPermanentlyDenied)
                // Throws if hasPermanentlyDenied is null. True means the permission was permanently
                // denied, so only the app settings can grant it; the switch stays off unless they do.
                if (hasPermanentlyDenied!!) {
                    // In this branch the stored preference and the ShowViewUtils flag are left as
                    // they are; only the switch is unchecked before the user is offered app
                    // settings.
                    recordVideo.findViewById<SwitchButton>(R.id.recoding_video).isChecked = false
                    alertAppSetPermission("部分权限被拒绝,需要跳转到到设置进行?", REQ_CAMERA_AND_EXTERNAL_STORAGE)
                } else {
                    SharedPrefenceUtils.saveData("isRecordingVideo", false)
                    ShowViewUtils.setIsRecordingVideo(false)
                    recordVideo.findViewById<SwitchButton>(R.id.recoding_video).isChecked = false
                }

            }

            override fun hasPermission() {
                Logger.d("hasPermission")
                SharedPrefenceUtils.saveData("isRecordingVideo", true)
                ShowViewUtils.setIsRecordingVideo(true)
                recordVideo.findViewById<SwitchButton>(R.id.recoding_video).isChecked = true
            }

        }

    // Receives clicks from modifyUserInfo, the only view this class registers with this listener.
    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tap_setting)
        setSupportActionBar(toolbar)

        // The synthetic view references used in initViews resolve against the layout, so this call
        // must come after setContentView.
        initViews()
    }

    fun initViews() {

        // When the key has never been written, the switch starts off.
        var isRecordingVideo: Boolean = SharedPrefenceUtils.getValue("isRecordingVideo", false)
        // The saved state is applied before the listener is attached, so restoring it does not
        // start a permission request.
        recordVideo.findViewById<SwitchButton>(R.id.recoding_video).isChecked = isRecordingVideo

        recordVideo.findViewById<SwitchButton>(R.id.recoding_video)
            .setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
                    Logger.d("isChecked = " + isChecked)
                    if (isChecked) {
                        // The array is spread into the vararg parameter, so all three permissions
                        // are requested together under one request code.
                        var permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        performCodeWithPermission("录制视频需要相机和读取文件权限", REQ_CAMERA_AND_EXTERNAL_STORAGE, *permissions, callback = videoCallback)
                    } else {
                        // Switching off stores the disabled state and unchecks the switch
                        videoCallback.noPermission(false)
                    }
                }
            })

        modifyUserInfo.setOnClickListener(this)
    }
}
