package com.caltenex.tapplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.tapplay.activity.SettingActivity;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay_new.activity.TapSettingActivity;
import com.caltenex.tapplay_new.utils.Constants;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen and the Kotlin settings screen's recording switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsReachThePranksAndAreShownAgainAfterARestart() {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        choose(page, R.id.ll_time, 5);     // 0..60 s
        choose(page, R.id.ll_click, 6);    // 1..20 taps: 7
        choose(page, R.id.ll_length, 15);  // 5..60 s: 20
        MyVideosTest.tap(page.findViewById(R.id.recoding_video));
        MyVideosTest.tap(page.findViewById(R.id.fire_keep));
        page.findViewById(R.id.blue).performClick();
        assertTrue(ControlConstant.isRecordingVideo);
        assertTrue(ControlConstant.isKeepFire);
        assertEquals(20, ControlConstant.VIDEO_LENGTH);

        // a new process: every static back to its first value, then the app starts again
        ScreenConfigSetting.countDownTime = 1;
        ScreenConfigSetting.clickTotal = 3;
        ScreenConfigSetting.videoTime = 30;
        ScreenConfigSetting.CurrentFireType = 0;
        ControlConstant.isRecordingVideo = false;
        ControlConstant.isKeepFire = false;
        ControlConstant.VIDEO_LENGTH = 30;
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(ControlConstant.isRecordingVideo);
        assertTrue(ControlConstant.isKeepFire);
        assertEquals(20, ControlConstant.VIDEO_LENGTH);

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("5''", text(again, R.id.start_time));
        assertEquals("7", text(again, R.id.click_count));
        assertEquals("20''", text(again, R.id.video_length));
        assertTrue(((SwitchButton) again.findViewById(R.id.recoding_video)).isChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.fire_keep)).isChecked());
        assertEquals(again.getResources().getColor(R.color.white), ((Button) again.findViewById(R.id.blue)).getCurrentTextColor());
    }

    @Test
    public void recordingAllowedInTheSystemSettingsTurnsTheSwitchOn() {
        TapSettingActivity page = Robolectric.buildActivity(TapSettingActivity.class).setup().get();
        SwitchButton recording = page.findViewById(R.id.recoding_video);
        MyVideosTest.tap(recording);
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);

        // refused for good: the app-settings prompt, then the system settings screen
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MyVideosTest.idle();
        ShadowActivity.IntentForResult settings;
        do {
            settings = shadowOf(page).getNextStartedActivityForResult();   // after the permission request
        } while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.videoPerms);   // the user allows there
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);   // that screen has no result
        MyVideosTest.idle();   // the switch, turned off while the prompt showed, slides back on

        assertTrue(recording.isChecked());
        assertTrue(SharedPrefenceUtils.getValue("isRecordingVideo", false));
        assertTrue(ControlConstant.isRecordingVideo);
    }

    /** Opens a setting's seek-bar dialog, moves the bar and confirms. */
    private static void choose(SettingActivity page, int row, int progress) {
        page.findViewById(row).performClick();
        MyVideosTest.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout content = (LinearLayout) shadowOf(dialog).getView();
        ((SeekBar) content.getChildAt(content.getChildCount() - 1)).setProgress(progress);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MyVideosTest.idle();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
