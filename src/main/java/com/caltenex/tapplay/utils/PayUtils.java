package com.caltenex.tapplay.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.caltenex.tapplay.CallbackActivity;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.CommunityActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.custormview.PayMoneyDialog;
import com.caltenex.tapplay.interfaces.PayOrCommunityListenser;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;

/**
 * The VIP offer (PayMoneyDialog, price from ConfigSetting.currentZheKou/currentMoney): pay with the
 * QQ wallet, or go to the community instead.
 */
public class PayUtils implements PayOrCommunityListenser {

    private final Activity activity;

    public PayUtils(Activity activity) {
        this.activity = activity;
    }

    public void showPayDialog() {
        new PayMoneyDialog(activity, R.style.MyDialog, this).show();
    }

    /**
     * Starts the QQ wallet payment of a new order (ConfigSetting.currentOrderNum). The wallet
     * answers through CallbackActivity, which reads the reply with OpenApiFactory's handleIntent.
     * The wallet stand-in of this build has no call to start a payment, so the order goes straight
     * to that callback entry, the way the wallet returns to the app; the stand-in then reports it
     * unpaid there.
     */
    @Override
    public void goPay() {
        if (!LoginUtils.isLogin) {
            ActivityUtils.openActivity(activity, LoginActivity.class);
            return;
        }
        ConfigSetting.currentOrderNum = "QQ" + System.currentTimeMillis();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qwallet" + Constant.QQAPPID + "://pay"));
        intent.setClass(activity, CallbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void goCommunity() {
        ActivityUtils.openActivity(activity, CommunityActivity.class);
    }
}
