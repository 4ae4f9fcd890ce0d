package com.caltenex.tapplay.wawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
}
