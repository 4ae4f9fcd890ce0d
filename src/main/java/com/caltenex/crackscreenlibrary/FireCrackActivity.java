/*
 * Runs the libGDX game MyGame inside an activity, with an 8-bit RGBA surface placed on top and
 * given a translucent format. Pixels the game leaves transparent can therefore show what lies
 * behind the surface. A shake takes the same exit path as ElectricShockScreenActivity, and every
 * key event is swallowed. The static instance lets ShowViewUtils.closeFireAndElectricActivity
 * finish it.
 */
package com.caltenex.crackscreenlibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;

import com.orhanobut.logger.Logger;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.caltenex.crackscreenlibrary.service.CrackScreenCoreServices;
import com.caltenex.crackscreenlibrary.view.MyGame;

public class FireCrackActivity extends AndroidApplication {

    private static final String TAG = "FireCrackActivity";
    @SuppressLint("StaticFieldLeak")
    public static Activity instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        try {
            AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
            // The 8-bit alpha channel lets the translucent pixel format set below keep
            // transparency.
            cfg.a = 8;
            cfg.r = 8;
            cfg.g = 8;
            cfg.b = 8;
            initialize(new MyGame(), cfg);
            // graphics exists only after initialize. If the view is not a SurfaceView, the on-top
            // and translucency setup is skipped.
            if (graphics.getView() instanceof SurfaceView) {
                SurfaceView glView = (SurfaceView) graphics.getView();
                glView.setZOrderOnTop(true);
                glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            }
            new SensorManagerHelper(FireCrackActivity.this).setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                @Override
                public void onShake() {
                    ControlConstant.currentRunType = "";
                    CrackScreenCoreServices.closeView();
                Intent mIntent = new Intent();
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mIntent.setClass(FireCrackActivity.this, ControlConstant.currentMainClasss);
                    startActivity(mIntent);
                    finish();
                    ShowViewUtils.closeFireAndElectricActivity();
                }
            });
        } catch (Exception e) {
            // Logs the exception with its stack before closing, where the electric activity
            // finishes silently.
            Logger.e(e,e.toString());
            finish();
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) { return true;  }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
