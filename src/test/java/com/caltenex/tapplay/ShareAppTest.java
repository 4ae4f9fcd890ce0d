package com.caltenex.tapplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.caltenex.tapplay.activity.ActionContentActivity;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Share to unlock through the share board (the share stand-in cannot share), WeChat registration, Weibo callback. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

    private static final int FLOWER = 3; // RAIN's suo "3" (share to unlock) tile in the seed

    @After
    public void closeDialogs() {
        SpDialogUtils.getIstance().closeSharedAPPDialog(); // the dialogs' holder outlives the test
    }

    @Test
    public void shareToUnlockCannotHappenHereSoTheTileStaysLocked() {
        ScreenConfigSetting.isShared = false;
        ActionContentActivity screen = Robolectric.buildActivity(ActionContentActivity.class,
                new Intent().putExtra("TYPE", "RAIN")).setup().get();
        GridView grid = screen.findViewById(R.id.picture_select);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > FLOWER);
        grid.performItemClick(null, FLOWER, FLOWER);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        AccountTest.click(ask.getButton(AlertDialog.BUTTON_POSITIVE)); // 去分享
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(ask, board);
        shadowOf(board).clickOnItem(0); // 微信
        ShadowLooper.idleMainLooper();

        assertNull(ShadowToast.getTextOfLatestToast()); // no 分享成功
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("CONFIG", 0).getBoolean("isShared", false));
        assertFalse(ScreenConfigSetting.isShared);
        grid.performItemClick(null, FLOWER, FLOWER);
        assertNotSame(ask, ShadowAlertDialog.getLatestAlertDialog()); // asks again
        assertEquals(View.GONE, screen.findViewById(R.id.select_this).getVisibility());

        // the board's pick goes to the share SDK for that platform, whose refusal comes back to the app's listener
        List<String> heard = new ArrayList<>();
        SharedUtils.getShareBoardlistener(screen, new UMShareListener() {
            public void onStart(SHARE_MEDIA p) {
                heard.add("start " + p);
            }

            public void onResult(SHARE_MEDIA p) {
                heard.add("result " + p);
            }

            public void onError(SHARE_MEDIA p, Throwable t) {
                heard.add("error " + p);
            }

            public void onCancel(SHARE_MEDIA p) {
                heard.add("cancel " + p);
            }
        }).onclick(null, SHARE_MEDIA.QQ);
        assertEquals(Arrays.asList("start QQ", "error QQ"), heard);
    }

    @Test
    public void weiboCallbackFinishesAndWeChatRegistrationRunsOnItsBroadcast() {
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertTrue(shadowOf(app).hasReceiverForIntent(refresh));
        app.sendBroadcast(refresh);
        ShadowLooper.idleMainLooper();
        // AppRegister ran the real WeChat SDK; it declines here because no WeChat app is installed
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.equals("register app failed for wechat app signature check failed")));
    }
}
