/*
 * Registers the app with the WeChat open SDK on every broadcast this receiver gets: onReceive
 * builds a new IWXAPI from the receiving context and registers Constant.APPID on it.
 */
package com.caltenex.tapplay.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 代码注册APP
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        msgApi.registerApp(Constant.APPID);
    }
}
