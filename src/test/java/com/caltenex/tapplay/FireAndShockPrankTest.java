package com.caltenex.tapplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.crackscreenlibrary.ElectricShockScreenActivity;
import com.caltenex.crackscreenlibrary.FireCrackActivity;
import com.caltenex.crackscreenlibrary.service.CrackScreenCoreServices;
import com.caltenex.crackscreenlibrary.view.CustomSurfaceView;
import com.caltenex.tapplay.activity.ActionContentActivity;
import com.caltenex.tapplay.activity.NewMainActivity;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** Finger fire and electric shock: picked on their page, shown by the service, closed by a shake. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FireAndShockPrankTest.HostGl.class, instrumentedPackages = "com.badlogic.gdx.backends.android.")
public class FireAndShockPrankTest {
    private ServiceController<CrackScreenCoreServices> service;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        ScreenConfigSetting.currentFireList = null;
        ScreenConfigSetting.currentLightList = null;
        ScreenConfigSetting.countDownTime = 0;
        ScreenConfigSetting.clickTotal = 0;
        SharedPrefenceUtils.saveData("score", true);   // the "好评" tiles are unlocked
        ControlConstant.currentMainClasss = NewMainActivity.class;   // set when the main screen starts
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).addSensor(accelerometer);
        service = Robolectric.buildService(CrackScreenCoreServices.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void blueFirePickedOnThePageBurnsUntilAShake() {
        Intent started = startFromPage("FIRE", "BLUEFIRE", 4, FireCrackActivity.class);
        assertEquals(ControlConstant.BLUE_FIRL, ControlConstant.CurrentFireType);
        FireCrackActivity fire = Robolectric.buildActivity(FireCrackActivity.class, started).setup().get();
        assertSame(fire, FireCrackActivity.instance);
        assertTrue(fire.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(fire.isFinishing());
        shakeAndReturnHome(fire);
    }

    @Test
    public void greenShockPickedOnThePageIgnoresBackUntilAShake() {
        Intent started = startFromPage("LIGHT", "GREENLIGHT", 4, ElectricShockScreenActivity.class);
        assertEquals(ScreenConfigSetting.greenElectricColor, ControlConstant.currentElectricColor);
        ElectricShockScreenActivity shock = Robolectric.buildActivity(ElectricShockScreenActivity.class, started).setup().get();
        View content = ((ViewGroup) shock.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof CustomSurfaceView);
        shock.onBackPressed();
        assertFalse(shock.isFinishing());
        shakeAndReturnHome(shock);
    }

    /** A tile unlocked by the rating, picked after a free one, is the one whose picture the page checks. */
    @Test
    public void unlockedTileIsThePictureChecked() {
        String[][] pages = {{"FIRE", "REDFIRE", "BLUEFIRE"}, {"LIGHT", "BLUELIGHT", "GREENLIGHT"}};
        for (String[] page : pages) {
            View view = Robolectric.buildActivity(ActionContentActivity.class, new Intent().putExtra("TYPE", page[0]))
                    .setup().get().getSupportFragmentManager().findFragmentById(R.id.action_frame_content).getView();
            AnimalPrankTest.pick(view, page[1], 4);
            AnimalPrankTest.pick(view, page[2], 4);
            assertTrue(ScreenConfigSetting.CurrentCrackScreenUrl,
                    ScreenConfigSetting.CurrentCrackScreenUrl.endsWith("/max_" + page[2].toLowerCase() + ".png"));
        }
    }

    /** Opens the prank page, picks the tile, starts it with no delay and no taps; the service's start intent. */
    private static Intent startFromPage(String type, String tile, int count, Class<? extends Activity> screen) {
        ActionContentActivity activity = Robolectric.buildActivity(ActionContentActivity.class,
                new Intent().putExtra("TYPE", type)).setup().get();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.action_frame_content).getView();
        AnimalPrankTest.pick(page, tile, count);
        page.findViewById(R.id.select_this).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        return next(screen);
    }

    private void shakeAndReturnHome(Activity screen) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, 30}).build());
        Intent home = next(NewMainActivity.class);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, home.getFlags() & flags);
        assertTrue(screen.isFinishing());
        assertEquals("", ControlConstant.currentRunType);
    }

    private static Intent next(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /**
     * The host has no EGL: libGDX's check for OpenGL ES 2.0 before it builds its GL view is answered
     * yes here. Nothing is ever drawn (no surface is created under Robolectric).
     */
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class HostGl {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }
}
