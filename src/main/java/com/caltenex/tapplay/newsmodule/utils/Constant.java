package com.caltenex.tapplay.newsmodule.utils;

import com.caltenex.tapplay_new.utils.Urls;

/**
 * Addresses of the app's own API and the third-party app keys.
 * Every address is built on the one server setting, Urls.ApiServer (ends in "/").
 */
public class Constant {

    private static final String SERVER = Urls.INSTANCE.getApiServer();

    //第三方平台的 key（占位值）
    public static final String APPID = "YOUR_WECHAT_APP_ID";
    public static final String QQAPPID = "YOUR_QQ_APP_ID";

    //用户
    public static final String login = SERVER + "login";
    public static final String register = SERVER + "register";
    public static final String getMobilecodecreate = SERVER + "getmobilecodecreate";
    public static final String forgivePassword = SERVER + "forgivepassword";
    public static final String updateuser = SERVER + "updateuser";

    //首页与特效
    public static final String screenindex = Urls.INSTANCE.getHomePageData();
    public static final String effect = Urls.INSTANCE.getGetEffects();
    public static final String getZhuangbi = SERVER + "getzhuangbi";

    //社区
    public static final String getMovement = SERVER + "getmovement";
    public static final String actioncreate = SERVER + "actioncreate";
    public static final String actiondelete = SERVER + "actiondelete";
    public static final String addclick = SERVER + "addclick";
    public static final String countAPPDL = SERVER + "countappdl";
    public static final String getTag = SERVER + "gettag";
    public static final String shequPage = SERVER + "shequpage";

    //七牛上传凭证、QQ 订单
    public static final String getToken = SERVER + "gettoken";
    public static final String uploadQQOrder = SERVER + "uploadqqorder";
}
