package com.caltenex.tapplay.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.crackscreenlibrary.ElectricShockScreenActivity;
import com.caltenex.crackscreenlibrary.ShowViewUtils;
import com.caltenex.crackscreenlibrary.service.CrackScreenCoreServices;
import com.caltenex.crackscreenlibrary.view.TouchCounterView;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.TestSupport;
import com.caltenex.tapplay.activity.NewMainActivity;
import com.caltenex.tapplay.activity.PlayVideoActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The overlay service (delay, taps, stop, shake exit) and recording the victim, then playing it. */
@RunWith(RobolectricTestRunner.class)
public class CrackScreenCoreServiceTest {

    /** The overlay windows on screen (the activities' own windows left out). */
    static List<View> overlays() {
        Context app = RuntimeEnvironment.getApplication();
        List<View> views = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                views.add(v);
            }
        }
        return views;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tapOutside(View counter) {
        long now = SystemClock.uptimeMillis();
        counter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 5, 5, 0));
        idle(0);
    }

    static CrackScreenCoreServices startService() {
        return Robolectric.buildService(CrackScreenCoreServices.class).create().get();
    }

    @Test
    public void waitsTheDelayCountsTheTapsThenShowsAndStopCloses() {
        Application app = RuntimeEnvironment.getApplication();
        startService();
        ShowViewUtils.setTimeAndCount(2, 3);
        for (int run = 0; run < 2; run++) { // the second run counts its taps from zero again
            ShowViewUtils.showKongBuScreen("http://example.invalid/ghost.png", app);
            idle(1900);
            assertTrue(overlays().isEmpty());
            idle(100);
            View counter = overlays().get(0);
            assertTrue(counter instanceof TouchCounterView);
            tapOutside(counter);
            tapOutside(counter);
            assertEquals(1, overlays().size());
            tapOutside(counter);
            List<View> shown = overlays();
            assertEquals(1, shown.size());
            assertNotNull(shown.get(0).findViewById(R.id.kongbu_img));

            app.sendBroadcast(new Intent(ControlConstant.STOP_SUIPING));
            idle(0);
            assertTrue(overlays().isEmpty());
            assertFalse(ControlConstant.isShown);
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            assertEquals(ControlConstant.HIDE_STOP_VIEW, sent.get(sent.size() - 1).getAction());
        }
    }

    @Test
    public void recordedPrankOpensThePlayerWithTheVideo() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
        ControlConstant.isRecordVideoSuccess = false;
        ControlConstant.currentVideoPath = "";
        startService();
        ShowViewUtils.setIsRecordingVideo(true);
        ShowViewUtils.setTimeAndCount(0, 1);
        ShowViewUtils.showNormalScreen("http://example.invalid/crack.png", app);
        idle(0);
        tapOutside(overlays().get(0));
        app.sendBroadcast(new Intent(ControlConstant.STOP_SUIPING));
        idle(0);
        assertTrue(ControlConstant.isRecordVideoSuccess);
        String path = ControlConstant.currentVideoPath;
        assertTrue(path, path.endsWith(".mp4") && path.contains("tapplay"));

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
                && PlayVideoActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(path, shadowOf(main).getNextStartedActivity().getStringExtra("PATH"));
        assertFalse(ControlConstant.isRecordVideoSuccess);
        ShowViewUtils.setIsRecordingVideo(false);
    }

    @Test
    public void shakeInEffectScreenEndsThePrankAndReturnsToMainInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ControlConstant.currentMainClasss = NewMainActivity.class;
        startService();
        ShowViewUtils.setTimeAndCount(0, 0);
        ShowViewUtils.showRainScreen("RAIN", app);
        idle(0);
        assertEquals(1, overlays().size());
        ElectricShockScreenActivity screen = Robolectric.buildActivity(ElectricShockScreenActivity.class).setup().get();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {30f, 0f, 9.8f}).build());
        idle(0);
        assertTrue(overlays().isEmpty());
        assertTrue(screen.isFinishing());
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                back.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
