package com.caltenex.tapplay.wawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.TestSupport;
import com.caltenex.tapplay.activity.H5PayActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClawMachineTest {

    @Test
    public void signedChannelLoginOpensTheGamePage() {
        TestSupport.logIn();
        H5PayActivity activity = Robolectric.buildActivity(H5PayActivity.class).setup().get();
        TestSupport.waitFor(() -> !SharedPrefenceUtils.getValue("token", "").equals(""));
        String uid = SharedPrefenceUtils.getValue("uid", "");
        String token = SharedPrefenceUtils.getValue("token", "");
        assertTrue(uid.startsWith("9"));
        assertTrue(token.endsWith("="));
        WebView webView = (WebView) ((LinearLayout) activity.findViewById(R.id.zhuawawa_layout)).getChildAt(0);
        assertEquals(System.getProperty("tapplay.wawa") + "/#/index?uid=" + uid + "&token=" + token, webView.getUrl());
    }

    /** Logged out (no saved game session): the login screen opens instead of a crash on the missing user. */
    @Test
    public void loggedOutOpensLogin() {
        LoginUtils.isLogin = false;
        LoginUtils.userLoginEntity = null;
        H5PayActivity activity = Robolectric.buildActivity(H5PayActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A payment link while no payment app is installed keeps the page; a view rebuilt as a pager does shows the same page. */
    @Test
    public void gamePageTakesPaymentLinksAndARebuiltView() {
        TestSupport.logIn();
        H5PayActivity activity = Robolectric.buildActivity(H5PayActivity.class).setup().get();
        WebView webView = (WebView) ((LinearLayout) activity.findViewById(R.id.zhuawawa_layout)).getChildAt(0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no app here takes weixin: links
        android.webkit.WebView page = (android.webkit.WebView) webView.getView();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=1"));
        assertFalse(activity.isFinishing());

        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment game = fragments.findFragmentById(android.R.id.content);
        fragments.beginTransaction().detach(game).commitNow();
        fragments.beginTransaction().attach(game).commitNow();
        assertSame(webView, ((LinearLayout) game.getView().findViewById(R.id.zhuawawa_layout)).getChildAt(0));
    }
}
