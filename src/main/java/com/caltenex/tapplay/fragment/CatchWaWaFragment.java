/*
 * Shows a web game page in a WebView that is built on the fragment's first load and kept across
 * view rebuilds by moving it into each new zhuawawa_layout. The page URL carries a uid and a
 * token. If both are already saved in SharedPrefenceUtils, the page loads at once. Otherwise
 * loginWaWaAccount posts a signed request, takes the token from a response header and the uid from
 * the JSON body, and messages the handler, which saves the pair and loads the page. The uid, token
 * and isSave fields are the state these steps share.
 */
package com.caltenex.tapplay.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.interfaces.HeaderListener;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.newsmodule.utils.PublicFunction;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.DensityUtil;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class CatchWaWaFragment extends BaseFragment {

    View mView;
    WebView webView;
    @BindView(R.id.zhuawawa_layout)
    LinearLayout zhuawawa_layout;

    /** The game server's base address (setting tapplay.wawa). */
    private static final String WAWA = System.getProperty("tapplay.wawa", "https://wawa.example");
    /**
     * Set from saved preferences in setWebview or from the login response body, then read by the
     * handler to build the page URL.
     */
    private String uid = "";
    /**
     * Set from saved preferences or by the header listener in loginWaWaAccount from the
     * a-token-header entry; it stays empty until one of them runs.
     */
    private String token = "";
    /**
     * True only when setWebview found both values saved; while it is false, the handler writes the
     * fresh uid and token back to preferences.
     */
    private Boolean isSave = false;
    @BindView(R.id.status_bar_bg)
    View status_bar_bg;

    /**
     * Created with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that builds the fragment, and loadUrl happens there rather than on whatever thread calls
     * success.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20177704:
                    // Reads uid and token when the message is handled; the token is whatever the
                    // header listener last stored, or the empty default.
                    String url = WAWA + "/#/index?uid=" + uid + "&token=" + token;
                    Log.e("测试data", "uid=" + uid);
                    if (!isSave) {
                        SharedPrefenceUtils.saveData("uid", uid);
                        SharedPrefenceUtils.saveData("token", token);
                    }
                    webView.loadUrl(url);
                    break;
            }
        }
    };

    private BroadcastReceiver updateInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Matches UPDATE_INFO only and takes no action on it.
            if (action.equals(ControlConstant.UPDATE_INFO)) {

            }

        }
    };

    @Override
    protected void onFragmentSeeChange(boolean isSee) {

    }

    @Override
    protected void onFragmentFirstLoad() {
        // The WebView is built only here, on first load; onCreateView later just reattaches it.
        setWebview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_catch_wawa, container, false);
        ButterKnife.bind(this, mView);
        // Sizes the spacer to ConfigSetting's status bar height, converted from dp to pixels; the
        // cast requires the spacer's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) status_bar_bg.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(getActivity(), ConfigSetting.statusBarHeight);
        status_bar_bg.setLayoutParams(layoutParams);
        // Runs on every view creation; onDestroy unregisters the receiver.
        registerBoradcastReceiver();
        // Detaching first is required, because Android refuses to add a view that still has a
        // parent to another container.
        if (webView != null) {// 视图重建时，已加载的网页移到新的容器里
            ((ViewGroup) webView.getParent()).removeView(webView);
            zhuawawa_layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return mView;
    }

    /**
     * Needs zhuawawa_layout already bound and an attached activity, since the WebView is created
     * from getActivity() and added to that layout before credentials are chosen.
     */
    public void setWebview() {
        webView = new WebView(getActivity());
        webView.setWebChromeClient(new WebChromeClient());
        //设置是否显示垂直和水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        //开启不显示拖动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        //设置webView
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setSupportZoom(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                // Only this branch returns true, so the WebView itself never tries to load the
                // weixin link.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no payment app is installed to take the link
                    }
                    result = true;
                } else if (url.contains("platformapi/startapp")) {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no payment app is installed to take the link
                    }
                    // Unlike the first branch, this one returns whatever the base client decides
                    // after launching the intent, so the WebView may also handle the URL.
                    result = super.shouldOverrideUrlLoading(view, url);

                } else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no payment app is installed to take the link
                    }
                    result = super.shouldOverrideUrlLoading(view, url);
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        });

        //设置userAgent
        String userAgent = ws.getUserAgentString();
        Log.e("agent", userAgent + " wawaHideQuit");
        // The marker is appended directly to the default agent string, with no space between them.
        ws.setUserAgentString(userAgent + "babyHideQuit");
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        zhuawawa_layout.addView(webView, webViewParams);


        // An empty saved uid or token counts as not logged in to the game, so both must be present
        // to skip the network login.
        if (SharedPrefenceUtils.getValue("uid", "").equals("") || SharedPrefenceUtils.getValue("token", "").equals("")) {
            isSave = false;
            loginWaWaAccount();
        } else {
            isSave = true;
            uid = SharedPrefenceUtils.getValue("uid", "");
            token = SharedPrefenceUtils.getValue("token", "");
            String url = WAWA + "/#/index?uid=" + uid + "&token=" + token;
            // Loads the page straight from the saved pair, with no request to the server.
            webView.loadUrl(url);
            Log.e("存在", uid);
        }
    }

    //第三方登陆，然后直接登录玩偶账号
    public void loginWaWaAccount() {
        // Without an app login there is nothing to sign, so the user is sent to LoginActivity and
        // this returns; nothing here retries after they come back.
        if (!LoginUtils.isLogin) {
            ActivityUtils.openActivity(getActivity(), LoginActivity.class);
            return;
        }
        String tm = System.currentTimeMillis() + "";
        // Joins the fields in key order with no separators, then the key; for id 12 and nick Ann
        // it gives "c_uid=12inviter=90008nick=Anntm=<millis>" followed by the key, and this string
        // goes through getSHA256Str.
        String sign = "c_uid=" + LoginUtils.userLoginEntity.getId() + "inviter=" + "90008" + "nick=" + LoginUtils.userLoginEntity.getNickname() + "tm=" + tm + "YOUR_SIGN_KEY";
        sign = PublicFunction.getSHA256Str(sign);

        Map<String, String> params = new HashMap<>();
        params.put("c_uid", LoginUtils.userLoginEntity.getId());
        params.put("nick", LoginUtils.userLoginEntity.getNickname());
        params.put("inviter", "90008");
        params.put("tm", tm);
        params.put("sign", sign);
        // The body callback and the header listener each fill one field: uid from the JSON, token
        // from the response headers.
        NetWorkUtil.defalutRequestHeader(WAWA + "/baby_api/v1/sessions/create_channel", params, new RequestCallBack() {
            @Override
            public void success(String data) {
                try {
                    Log.e("测试data", data);
                    JsonParser parser = new JsonParser();
                    // Expects a body like {"result":{"usr":{"id":...}}}; a missing key or a
                    // non-object throws and is caught below, so no message is sent and the page is
                    // not loaded.
                    JsonObject user = parser.parse(data).getAsJsonObject().get("result").getAsJsonObject().get("usr").getAsJsonObject();
                    uid = user.get("id").getAsString();
                    Message message = Message.obtain();
                    message.what = 20177704;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    Log.e("登陆", e.toString());
                }
            }

            @Override
            public void faile() {

                // Only logs; no page load follows a failed request.
                Log.e("登陆", "接口访问失败");
            }
        }, new HeaderListener() {

            @Override
            public void getHeader(NetworkResponse response) {
                try {
                    // Parses the map's text form: "{Content-Type=text/html, A-Token-Header=abc}"
                    // loses its braces, splits at commas into entries, and " A-Token-Header=abc"
                    // matches, giving token "abc".
                    String headers = response.headers + "";
                    headers = headers.replaceAll("\\{", "");
                    headers = headers.replaceAll("\\}", "");
                    String[] headerEntries = headers.split(",");
                    Log.e("response", headerEntries.length + "");
                    for (int i = 0; i < headerEntries.length; i++) {
                        Log.e("response", headerEntries[i].split("=")[0]);
                        // The match ignores case and outer spaces, but the value is split from the
                        // untrimmed entry at its first '=', so a value that holds '=' stays whole.
                        if (headerEntries[i].trim().toLowerCase().startsWith("a-token-header=")) {
                            String[] nameAndValue = headerEntries[i].split("=", 2);
                            token = nameAndValue[1];
                        }
                    }
                } catch (Exception e) {


                }
            }
        });
    }

    //注册广播
    @Override
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ControlConstant.UPDATE_INFO);
        getActivity().registerReceiver(updateInfoReceiver, myIntentFilter);
    }

    //销毁广播
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; getActivity() must still return the host
        // here.
        getActivity().unregisterReceiver(updateInfoReceiver);
    }


}
