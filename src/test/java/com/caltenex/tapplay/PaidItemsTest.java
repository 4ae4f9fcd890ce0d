package com.caltenex.tapplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltenex.tapplay.activity.ActionContentActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.custormview.PayMoneyDialog;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.google.gson.JsonObject;
import com.tencent.mobileqq.openpay.api.TestWallet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** A VIP tile goes through the pay dialog to the QQ wallet (stand-in), which answers to CallbackActivity. */
@RunWith(RobolectricTestRunner.class)
public class PaidItemsTest {

    private static final int LEAF = 2; // RAIN's suo "1" tile in the seed

    private ActionContentActivity screen;
    private GridView grid;

    @After
    public void closeDialogs() {
        SpDialogUtils.getIstance().closePayUnLockDialog(); // the dialogs' holder outlives the test
    }

    @Test
    public void vipTileStaysLockedWhenTheWalletAnswersUnpaid() {
        TestSupport.logIn();
        CallbackActivity result = payForTheLockedTile();
        assertEquals("支付失败", ((TextView) result.findViewById(R.id.pay_result_shuoming)).getText().toString());
        assertEquals(R.mipmap.pay_error,
                shadowOf(((ImageView) result.findViewById(R.id.pay_result_img)).getDrawable()).getCreatedFromResId());
        assertEquals("0", LoginUtils.userLoginEntity.getVip());
        assertEquals("", ConfigSetting.currentOrderNum);
        AccountTest.click(result, R.id.pay_back);
        assertTrue(result.isFinishing());

        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        grid.performItemClick(null, LEAF, LEAF);
        assertNotSame(asked, ShadowAlertDialog.getLatestAlertDialog()); // asks to pay again
        assertEquals(View.GONE, screen.findViewById(R.id.select_this).getVisibility());
    }

    @Test
    public void paidByTheTestTheUserBecomesVipAndTheOrderIsReported() {
        String userId = TestSupport.logIn().getId();
        TestWallet.answerPaid();
        try {
            CallbackActivity result = payForTheLockedTile();
            String order = ConfigSetting.currentOrderNum;
            assertEquals("支付成功", ((TextView) result.findViewById(R.id.pay_result_shuoming)).getText().toString());
            assertEquals("1", LoginUtils.userLoginEntity.getVip());
            assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("CONFIG", 0)
                    .getString("loginentity", "").contains("\"vip\":\"1\""));
            TestSupport.waitFor(() -> StubServer.last().orders().stream().anyMatch(o -> order.equals(o.get("orderNum").getAsString())));
            JsonObject reported = StubServer.last().orders().stream()
                    .filter(o -> order.equals(o.get("orderNum").getAsString())).findFirst().get();
            assertEquals(userId, reported.get("userId").getAsString());
            assertEquals("suipinpay", reported.get("payItem").getAsString());
        } finally {
            TestWallet.answerUnpaid();
        }
    }

    /** RAIN screen → the VIP tile → 开通会员 → PayMoneyDialog → pay → the wallet's answer in CallbackActivity. */
    private CallbackActivity payForTheLockedTile() {
        screen = Robolectric.buildActivity(ActionContentActivity.class, new Intent().putExtra("TYPE", "RAIN")).setup().get();
        grid = screen.findViewById(R.id.picture_select);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > LEAF);
        grid.performItemClick(null, LEAF, LEAF);
        AccountTest.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));

        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayMoneyDialog);
        assertEquals("该特效为会员专属特效，终身会员限时" + ConfigSetting.currentZheKou + "特惠，只需￥"
                        + ConfigSetting.currentMoney + ".00元即可解锁！",
                ((TextView) pay.findViewById(R.id.huiyuan_shuoming)).getText().toString());
        AccountTest.click(pay.findViewById(R.id.pay_user));
        Intent wallet = shadowOf(screen).getNextStartedActivity(); // the wallet's answer, to the callback scheme
        assertEquals(CallbackActivity.class.getName(), wallet.resolveActivity(screen.getPackageManager()).getClassName());
        return Robolectric.buildActivity(CallbackActivity.class, wallet).setup().get();
    }
}
