package com.caltenex.tapplay.utils;

import android.app.Activity;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.CommunityActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.custormview.PayMoneyDialog;
import com.caltenex.tapplay.interfaces.PayOrCommunityListenser;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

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
     * Hands a new order (ConfigSetting.currentOrderNum) to the QQ wallet. The wallet answers through
     * CallbackActivity, which reads the reply with OpenApiFactory's handleIntent.
     */
    @Override
    public void goPay() {
        if (!LoginUtils.isLogin) {
            ActivityUtils.openActivity(activity, LoginActivity.class);
            return;
        }
        ConfigSetting.currentOrderNum = "QQ" + System.currentTimeMillis();
        PayApi api = new PayApi();
        api.appId = Constant.QQAPPID;
        api.serialNumber = ConfigSetting.currentOrderNum;
        api.callbackScheme = "qwallet" + Constant.QQAPPID;
        OpenApiFactory.getInstance(activity, Constant.QQAPPID).execApi(api);
    }

    @Override
    public void goCommunity() {
        ActivityUtils.openActivity(activity, CommunityActivity.class);
    }
}
