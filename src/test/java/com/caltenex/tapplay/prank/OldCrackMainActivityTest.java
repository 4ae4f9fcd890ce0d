package com.caltenex.tapplay.prank;

import static com.caltenex.tapplay.prank.CrackScreenCoreServiceTest.idle;
import static com.caltenex.tapplay.prank.CrackScreenCoreServiceTest.overlays;
import static com.caltenex.tapplay.prank.CrackScreenCoreServiceTest.tapOutside;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.InfoActivity;
import com.caltenex.tapplay.activity.MainActivity;
import com.caltenex.tapplay.activity.VideoActivity;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J30: the old crack-screen main screen: rows, start after the notice, stop, test, help and videos. */
@RunWith(RobolectricTestRunner.class)
public class OldCrackMainActivityTest {

    @Test
    public void rowsStartStopAndTestReachTheOverlayService() {
        CrackScreenCoreServiceTest.startService();
        ScreenConfigSetting.CurrentCrackScreenUrl = "http://example.invalid/maxcrack1.png";
        SharedPrefenceUtils.saveConfigSetting("time", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.picture_select)).getChildCount());
        assertEquals("2''", ((TextView) main.findViewById(R.id.start_time)).getText().toString());

        main.findViewById(R.id.ll_click).performClick();
        AlertDialog taps = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar bar = (SeekBar) ((ViewGroup) shadowOf(taps).getView()).getChildAt(2);
        bar.setProgress(0);
        taps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("1", ((TextView) main.findViewById(R.id.click_count)).getText().toString());

        main.findViewById(R.id.btn_start).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_confirm).performClick();
        idle(0);
        assertTrue(main.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("碎屏将于2''后执行并且点击1次后执行"));
        idle(2000);
        tapOutside(overlays().get(0));
        assertNotNull(overlays().get(0).findViewById(R.id.kongbu_img));
        assertEquals("http://example.invalid/maxcrack1.png", ControlConstant.CurrentCrackScreenUrl);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.crack_runing).getVisibility());
        main.findViewById(R.id.stop_service).performClick();
        idle(0);
        assertTrue(overlays().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_running).getVisibility());

        main.findViewById(R.id.user_help).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.video_recoder).performClick();
        assertEquals(VideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_test).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle(0);
        assertNotNull(overlays().get(0).findViewById(R.id.kongbu_img));
    }
}
