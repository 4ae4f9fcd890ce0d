/*
 * Shows a full-screen CustomSurfaceView and tears it down when the device is shaken. On a shake it
 * clears currentRunType, closes the service's view, restarts the host activity in a fresh task and
 * finishes itself. The static instance lets ShowViewUtils finish it from elsewhere.
 */
package com.caltenex.crackscreenlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.caltenex.crackscreenlibrary.service.CrackScreenCoreServices;
import com.caltenex.crackscreenlibrary.view.CustomSurfaceView;

public class ElectricShockScreenActivity extends Activity{
    public static Activity instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the view is built so that ShowViewUtils.closeFireAndElectricActivity
        // can reach it. Nothing shown resets it, so it can still point at a finished activity.
        instance=this;
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  // 全面屏
            CustomSurfaceView customSurfaceView=new CustomSurfaceView(this, null);
            setContentView(customSurfaceView);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            new SensorManagerHelper(ElectricShockScreenActivity.this).setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
               @Override
               public void onShake() {
                  ControlConstant.currentRunType = "";
                  CrackScreenCoreServices.closeView();
                  Intent mIntent = new Intent();
                  mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                  mIntent.setClass(ElectricShockScreenActivity.this, ControlConstant.currentMainClasss);
                  startActivity(mIntent);
                  finish();
                  // Also finishes FireCrackActivity if one is open; this activity is already
                  // finishing here, so its own isFinishing check skips it.
                  ShowViewUtils.closeFireAndElectricActivity();
               }
            });
        } catch (Exception e) {
            // Any failure while building the view ends the activity rather than leaving an empty
            // window.
            finish();
        }
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }
    @Override
    public void finish() {
        super.finish();
    }
}
