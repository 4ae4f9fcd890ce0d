package com.caltenex.tapplay.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.TestSupport;
import com.caltenex.tapplay.activity.AboutMeActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.activity.NewMainActivity;
import com.caltenex.tapplay.activity.SettingActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.fragment.ShouYeFragment;
import com.caltenex.tapplay_new.activity.TapMainActivity;
import com.caltenex.tapplay_new.fragement.TapUserPage;
import com.flyco.tablayout.CommonTabLayout;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The main shell — tabs, overlay prompt, settings, logout, share, quit; the Kotlin shell. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsOverlayPromptAndSettings() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());

        ViewPager vp = main.findViewById(R.id.vp);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof ShouYeFragment);
        ((CommonTabLayout) main.findViewById(R.id.main_bottom)).getChildAt(1).performClick();
        assertEquals(1, vp.getCurrentItem());
        assertTrue(vp.getAdapter().instantiateItem(vp, 1) instanceof TapUserPage);

        main.findViewById(R.id.setting_action).performClick();
        assertEquals(SettingActivity.class.getName(), next(main));
    }

    @Test
    public void noPromptWhenOverlayAllowed() {
        ShadowSettings.setCanDrawOverlays(true);
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(NewMainActivity.class).setup();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The 设置 tab's rows: about, my posts (login gate), share board; logout brings the shell back to tab 0. */
    @Test
    public void userTabRowsAndLogout() {
        ShadowSettings.setCanDrawOverlays(true);
        TestSupport.logIn();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.main_bottom);
        ViewPager vp = main.findViewById(R.id.vp);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tap_user_about).performClick();
        assertEquals(AboutMeActivity.class.getName(), next(main));

        main.findViewById(R.id.tap_user_share).performClick();
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        main.findViewById(R.id.tap_user_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginUtils.isLogin);
        assertEquals(0, vp.getCurrentItem()); // back on the first tab's page
        main.findViewById(R.id.tap_user_release).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
    }

    @Test
    public void backTwiceQuits() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity main = controller.get();
        main.onBackPressed();
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        controller.destroy();
        assertFalse(MyApplication.allActivity.contains(main));
    }

    /** About: the version line; the channel appears on the 9th tap. */
    @Test
    public void aboutShowsVersionAndChannel() throws Exception {
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("当前版本:1.0", ((TextView) about.findViewById(R.id.current_banben)).getText().toString());
        TextView channel = about.findViewById(R.id.current_channel);
        for (int i = 0; i < 8; i++) {
            about.findViewById(R.id.check_channer_layout).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        }
        assertEquals(View.GONE, channel.getVisibility());
        about.findViewById(R.id.check_channer_layout).performClick();
        assertEquals(View.VISIBLE, channel.getVisibility());
        assertEquals("当前渠道:official", channel.getText().toString());
    }

    @Test
    public void kotlinShellSwitchesTabs() {
        TapMainActivity tap = Robolectric.buildActivity(TapMainActivity.class).setup().get();
        ViewPager vp = tap.findViewById(R.id.viewPager);
        assertEquals(2, vp.getAdapter().getCount());
        ((CommonTabLayout) tap.findViewById(R.id.bottomNavigation)).getChildAt(1).performClick();
        assertEquals(1, vp.getCurrentItem());
    }
}
