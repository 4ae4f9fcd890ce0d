/*
 * Runs the MyGame libGDX application on a translucent GL surface placed above the activity's
 * window, and leaves only on a shake. onCreate asks for 8 bits per color channel, including alpha,
 * and then sets the surface to draw on top with a translucent pixel format. A shake resets the run
 * state and returns to NewMainActivity. Setup errors are logged and finish the activity.
 */
package com.caltenex.tapplay.activity;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.crackscreenlibrary.service.CrackScreenCoreServices;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.crackscreenlibrary.view.MyGame;
import com.caltenex.crackscreenlibrary.SensorManagerHelper;

public class FireActivity extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
            // The 8-bit alpha channel lets the translucent format set below show what lies behind
            // the surface.
            config.a = 8;
            config.r = 8;
            config.g = 8;
            config.b = 8;
            initialize(new MyGame(), config);
            // If the view is not a SurfaceView, its z-order and format are left at their defaults.
            if(graphics.getView() instanceof SurfaceView) {
                SurfaceView glView = (SurfaceView) graphics.getView();
                glView.setZOrderOnTop(true);
                glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            }
            SensorManagerHelper sensorHelper = new SensorManagerHelper(FireActivity.this);
            sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                @Override
                public void onShake() {
                    // A shake clears the current run type, calls CrackScreenCoreServices.closeView and
                    // returns to NewMainActivity.
                    ControlConstant.currentRunType = "";
                    CrackScreenCoreServices.closeView();
                    ActivityUtils.openActivity(FireActivity.this, NewMainActivity.class);
                    finish();
                }
            });

        }catch (Exception e){
          Log.e("异常",e.toString());
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and menu are singled out, but the branches are empty, so these keys trigger
        // nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {

            } else if (event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {

            }
        }else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU){
        }
        // Returning true marks every key event as handled, so none reaches the default activity
        // handling, onBackPressed included.
        return true;
    }

    /**
     * Also empty, so a back press that did get here would not finish the activity.
     */
    @Override
    public void onBackPressed() {
    }
}
