package com.caltenex.tapplay.prank;

import static com.caltenex.tapplay.prank.CrackScreenCoreServiceTest.idle;
import static com.caltenex.tapplay.prank.CrackScreenCoreServiceTest.overlays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.crackscreenlibrary.view.rain.FallingView;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.TestSupport;
import com.caltenex.tapplay.activity.ActionContentActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the setup screen's pick, delay and taps to the overlay the service shows; the unlock rule. */
@RunWith(RobolectricTestRunner.class)
public class CrackKongbuRainSystemPrankTest {

    /** Opens the prank screen for the home-grid type and waits for its list from the server. */
    private static ActionContentActivity open(String type) {
        CrackScreenCoreServiceTest.startService();
        ActionContentActivity activity = Robolectric.buildActivity(ActionContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionContentActivity.class).putExtra("TYPE", type)).setup().get();
        GridView grid = activity.findViewById(R.id.picture_select);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > 0);
        return activity;
    }

    private static void pick(ActionContentActivity activity, int index) {
        ((GridView) activity.findViewById(R.id.picture_select)).performItemClick(null, index, index);
        idle(0);
    }

    /** "use" → the delay / taps dialog → start. */
    private static void start(ActionContentActivity activity, int seconds, int taps) {
        activity.findViewById(R.id.select_this).performClick();
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.time_setting)).setProgress(seconds);
        ((SeekBar) dialog.findViewById(R.id.click_count)).setProgress(taps);
        dialog.findViewById(R.id.btn_start).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void crackScreenPickedPictureShowsAfterTheDelay() {
        ScreenConfigSetting.currentCrackList = null;
        ActionContentActivity activity = open("CRACKSCREEN");
        pick(activity, 1);
        // Glide's fade-ins move Robolectric's clock by their frames, so they finish before the delay is timed.
        GridView grid = activity.findViewById(R.id.picture_select);
        ImageView preview = activity.findViewById(R.id.action_yulantu);
        TestSupport.waitFor(() -> preview.getDrawable() != null && grid.getChildCount() == grid.getCount()
                && IntStream.range(0, grid.getCount()).allMatch(i ->
                        ((ImageView) grid.getChildAt(i).findViewById(R.id.action_grid_item_img)).getDrawable() != null));
        start(activity, 2, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("碎屏效果将于2''后执行并且点击0次后执行"));
        idle(1900);
        assertTrue(overlays().isEmpty());
        idle(100);
        List<View> shown = overlays();
        assertEquals(1, shown.size());
        assertNotNull(shown.get(0).findViewById(R.id.kongbu_img));
        assertTrue(ControlConstant.CurrentCrackScreenUrl.endsWith("/files/max_crack2.png"));
    }

    @Test
    public void horrorPicturePickedShows() {
        ScreenConfigSetting.currentKongbuList = null;
        ActionContentActivity activity = open("KONGBU");
        pick(activity, 0);
        start(activity, 0, 0);
        idle(0);
        assertNotNull(overlays().get(0).findViewById(R.id.kongbu_img));
        assertTrue(ControlConstant.CurrentKongBuUrl.endsWith("/files/max_guitu1.png"));
    }

    @Test
    public void snowPickedFallsAndLeavesTheCrackPictureAlone() {
        ScreenConfigSetting.currentRainList = null;
        ControlConstant.currentRainSnowType = "RAIN";
        ScreenConfigSetting.CurrentCrackScreenUrl = "http://example.invalid/picked-crack.png";
        ActionContentActivity activity = open("RAIN");
        pick(activity, 1);
        start(activity, 0, 0);
        idle(0);
        assertTrue(overlays().get(0).findViewById(R.id.snow_container) instanceof FallingView);
        assertEquals("http://example.invalid/picked-crack.png", ScreenConfigSetting.CurrentCrackScreenUrl);
    }

    @Test
    public void fakeSystemScreenPickedShowsItsText() {
        ScreenConfigSetting.currentSystemList = null;
        ScreenConfigSetting.CurrentCrackScreenUrl = "http://example.invalid/picked-crack.png";
        ControlConstant.CurrentSystemErrorType = "ROBOTSYSTEM";
        ActionContentActivity activity = open("SYSTEM");
        pick(activity, 0);
        start(activity, 0, 0);
        idle(0);
        ViewGroup shown = (ViewGroup) overlays().get(0);
        assertEquals("系统更新", ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals("http://example.invalid/picked-crack.png", ScreenConfigSetting.CurrentCrackScreenUrl);
    }

    /** Seed crack list: 0, 0 free; 2 VIP; 3 rating; 4 share. */
    @Test
    public void lockedPicturesFollowTheirUnlockRule() {
        ScreenConfigSetting.currentCrackList = null;
        LoginUtils.isLogin = false;
        ActionContentActivity activity = open("CRACKSCREEN");
        View use = activity.findViewById(R.id.select_this);

        pick(activity, 2);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.logIn();
        pick(activity, 2);
        assertEquals("成为会员即可解锁该特效，是否开通会员？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, use.getVisibility());

        pick(activity, 4);
        assertEquals("分享本APP给好友即可解锁该特效，是否立即分享？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, use.getVisibility());
        SharedPrefenceUtils.saveData("isShared", true);
        pick(activity, 4);
        assertEquals(View.VISIBLE, use.getVisibility());
        assertTrue(ScreenConfigSetting.CurrentCrackScreenUrl.endsWith("/files/max_crack5.png"));

        pick(activity, 3);
        assertTrue(ScreenConfigSetting.CurrentCrackScreenUrl.endsWith("/files/max_crack5.png"));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        pick(activity, 3);
        assertTrue(ScreenConfigSetting.CurrentCrackScreenUrl.endsWith("/files/max_crack4.png"));
        LoginUtils.isLogin = false;
    }
}
