package com.caltenex.tapplay.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.TestSupport;
import com.caltenex.tapplay_new.activity.FeedBackActivity;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    private static FeedBackActivity send(String text) {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        TestSupport.waitFor(() -> !"".equals(ReflectionHelpers.getField(activity, "ipInformation"))); // looked up in the background
        ((EditText) activity.findViewById(R.id.user_feed_back)).setText(text);
        activity.findViewById(R.id.upload_feed_back).performClick();
        return activity;
    }

    /** Text and the looked-up IP → the server takes them → 反馈成功 and the screen closes. */
    @Test
    public void feedbackIsSent() {
        FeedBackActivity activity = send("分享按钮点了没反应");
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        JsonObject received = StubServer.last().feedback().get(StubServer.last().feedback().size() - 1);
        assertEquals("分享按钮点了没反应", received.get("advice").getAsString());
        assertEquals("[127.0.0.1]", received.get("ip").getAsString()); // the address the IP lookup saw
    }

    /** Empty text and offline stop before sending; a refusal shows the server's message and closes the dialog. */
    @Test
    public void emptyOfflineAndRefused() {
        send("");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        FeedBackActivity refused = send("   ");
        TestSupport.waitFor(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(refused.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        send("离线时的反馈");
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
    }
}
