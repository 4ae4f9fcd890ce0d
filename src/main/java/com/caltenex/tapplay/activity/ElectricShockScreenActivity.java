/*
 * Shows a CustomSurfaceView full-screen with hardware acceleration, and leaves only when the
 * device is shaken. The shake listener resets the run state and returns to NewMainActivity. Back
 * presses are swallowed, and any exception during setup just finishes the activity.
 */
package com.caltenex.tapplay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.caltenex.crackscreenlibrary.view.CustomSurfaceView;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.crackscreenlibrary.service.CrackScreenCoreServices;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.crackscreenlibrary.SensorManagerHelper;

public class ElectricShockScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The view is created in code with a null attribute set instead of being inflated from
            // a layout.
            setContentView(new CustomSurfaceView(ElectricShockScreenActivity.this, null));

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            // This helper's shake listener is the only way out of the screen that is set up here.
            SensorManagerHelper sensorHelper = new SensorManagerHelper(ElectricShockScreenActivity.this);
            sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                @Override
                public void onShake() {
                    // A shake clears the current run type, calls CrackScreenCoreServices.closeView and
                    // returns to NewMainActivity.
                    ControlConstant.currentRunType = "";
                    CrackScreenCoreServices.closeView();
                    ActivityUtils.openActivity(ElectricShockScreenActivity.this, NewMainActivity.class);
                    finish();
                }
            });
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Left empty, so the back key does not finish the activity.
     */
    @Override
    public void onBackPressed() {
    }
}
