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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.TestSupport;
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

/** The old crack-screen main screen: rows, start after the notice, stop, help and videos, test with the picked picture. */
@RunWith(RobolectricTestRunner.class)
public class OldCrackMainActivityTest {

    @Test
    public void rowsStartStopAndTestReachTheOverlayService() {
        CrackScreenCoreServiceTest.startService();
        ScreenConfigSetting.CurrentCrackScreenUrl = "http://example.invalid/maxcrack1.png";
        SharedPrefenceUtils.saveConfigSetting("time", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        GridView grid = main.findViewById(R.id.picture_select);
        assertTrue(grid.getHeight() > 0);
        assertEquals(5, grid.getChildCount());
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
        grid = main.findViewById(R.id.picture_select);
        grid.performItemClick(null, 3, 3); // locked until the app is shared
        assertEquals("需要分享本APP至朋友圈后即可解锁使用！", ShadowToast.getTextOfLatestToast());
        idle(0);
        tap(main, grid.getChildAt(1)); // local_crack_2, as laid out
        main.findViewById(R.id.btn_test).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle(0);
        ImageView shown = overlays().get(0).findViewById(R.id.kongbu_img);
        TestSupport.waitFor(() -> shown.getDrawable() != null);
        Bitmap picture = ((GlideBitmapDrawable) shown.getDrawable().getCurrent()).getBitmap();
        assertEquals(Color.rgb(240, 150, 20), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)); // local_crack_2
    }

    private static void tap(MainActivity main, View cell) {
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        float x = at[0] + cell.getWidth() / 2f;
        float y = at[1] + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }
}
