/*
 * Shows the home screen: an auto-scrolling banner on top and a grid of feature tiles that open the
 * matching activity when tapped. The tile list comes either from the shared cache
 * ScreenConfigSetting.currentActionEntityList or from the screenindex request in getServerData,
 * whose callback fills actionEntityList and posts code 20177704 to the handler. The handler then
 * publishes the list to the cache, pushes it to the adapter and installs the tile click listener.
 * A broadcast receiver registered in onCreateView and unregistered in onDestroy reloads the grid
 * when START_UPDATE_UI_LOCKED_HAOPING arrives. Banner slides come from
 * ConfigSetting.imageEntityList, or from three bundled drawables when that list is empty.
 */
package com.caltenex.tapplay.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.ActionContentActivity;
import com.caltenex.tapplay.activity.BannerActivity;
import com.caltenex.tapplay.activity.H5PayActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.activity.SettingActivity;
import com.caltenex.tapplay.activity.VideoActivity;
import com.caltenex.tapplay.activity.ZhuangBiActivity;
import com.caltenex.tapplay.activity.ZhuangBiCreatActivity;
import com.caltenex.tapplay.adapter.ActionContentAdapter;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.custormview.MyGridView;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.entity.ScreenActionEntity;
import com.caltenex.tapplay.entity.ZhuangBiEntity;
import com.caltenex.tapplay.interfaces.NoticesListenser;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.interfaces.ZhuangBiUnLockListesner;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.GlideImageLoader;
import com.caltenex.tapplay.utils.GlideImageLoader2;
import com.caltenex.tapplay.utils.PayUtils;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class ShouYeFragment extends BaseFragment implements NoticesListenser {
    @BindView(R.id.action_content)
    MyGridView action_content;

    /**
     * Static, so the titles are shared by every instance; onFragmentFirstLoad replaces it with a
     * new list before initBanner fills it.
     */
    public static List<String> titles = new ArrayList<>();
    @BindView(R.id.banner)
    Banner banner;
    /**
     * URLs from ConfigSetting.imageEntityList, used only when that list is not empty.
     */
    private List<String> bannerListImg = new ArrayList<>();
    /**
     * Drawable ids for the three fallback slides shown when no remote images exist.
     */
    private List<Integer> localList = new ArrayList<>();
    private Boolean isScore = false;
    @BindView(R.id.setting_action)
    ImageView setting_action;
    /**
     * Created in onCreateView with the then-empty actionEntityList; later lists reach it through
     * reflash.
     */
    ActionContentAdapter actionContentAdapter;
    View mView;
    IWXAPI msgApi;
    private List<ScreenActionEntity> actionEntityList;
    private int isShow;
    private String type;


    /**
     * Clears the grid's list, pushes it to the adapter and fetches the grid again (initData). After
     * message 20177704, this list is the same object as ScreenConfigSetting.currentActionEntityList,
     * so clearing it also empties that cache until the reply refills it.
     */
    private BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions can only arrive if further actions are added to the filter in
            // registerBoradcastReceiver.
            if (intent.getAction().equals(ControlConstant.START_UPDATE_UI_LOCKED_HAOPING)) {
                Log.e("评分", "已解锁");
                // getServerData appends rather than replaces, so the clear keeps the reloaded
                // reply from being added after the old tiles.
                actionEntityList.clear();
                initData();
                actionContentAdapter.reflash(actionEntityList);
                actionContentAdapter.notifyDataSetChanged();


            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_shou_ye, container, false);
        ButterKnife.bind(this, mView);
        ViewGroup.LayoutParams linearParams = banner.getLayoutParams(); //取banner当前的布局参数
        // Keeps the banner at a 16:9 ratio with integer division, e.g. a width of 1080 gives 1080
        // * 9 / 16 = 607.
        linearParams.height = ScreenConfigSetting.width * 9 / 16;// 控件的高强制设成ScreenConfigSetting.width * 9 / 16
        banner.setLayoutParams(linearParams); //使设置好的布局参数应用到banner

        // Registered here and unregistered in onDestroy, so the receiver stays live for the
        // fragment's whole lifetime, even while its view is destroyed.
        registerBoradcastReceiver();
        // The WeChat SDK handle is created without an app id; registerApp then attaches
        // Constant.APPID.
        msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        msgApi.registerApp(Constant.APPID);
        // Starts empty so the adapter has a list even before the first load finishes.
        actionEntityList = new ArrayList<>();
        actionContentAdapter = new ActionContentAdapter(getActivity(), actionEntityList);
        action_content.setAdapter(actionContentAdapter);
        return mView;
    }

    @Override
    protected void onFragmentFirstLoad() {
        // A fresh list, so titles from an earlier instance do not pile up.
        titles = new ArrayList<>();
        initBanner();
        // A non-empty cache skips the network: the field is pointed at the cached list and the
        // same 20177704 message a server reply would send refreshes the grid. An empty or null
        // cache falls through to getServerData.
        if (ScreenConfigSetting.currentActionEntityList != null && ScreenConfigSetting.currentActionEntityList.size() > 0) {
            Log.e("当前list", "存在");
            // After this assignment the adapter still holds the list from onCreateView; the
            // reflash in the handler is what swaps in the cached one.
            actionEntityList = ScreenConfigSetting.currentActionEntityList;
            Message message = Message.obtain();
            message.what = 20177704;
            handler.sendMessage(message);
        } else {
            getServerData();
        }


    }

    /**
     * Opens the unlock dialog; confirming sets ConfigSetting.forPayItem to "dianjipay", closes the
     * dialog and then shows the PayUtils payment dialog, in that order.
     */
    public void showPayDialog() {
        SpDialogUtils.getIstance().showDialogPayUnLock(getActivity(), new ZhuangBiUnLockListesner() {
            @Override
            public void unLock() {
                ConfigSetting.forPayItem = "dianjipay";
                SpDialogUtils.getIstance().closePayUnLockDialog();
                new PayUtils(getActivity()).showPayDialog();
            }
        });
    }

    // 开启广播更新UI
    @Override
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ControlConstant.START_UPDATE_UI_LOCKED_HAOPING);
        getActivity().registerReceiver(unlockReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; getActivity() must still return the host
        // here.
        getActivity().unregisterReceiver(unlockReceiver);
    }

    @OnClick(R.id.setting_action)
    public void onclick(View view) {
        // Only the settings icon is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.setting_action:
                //设置
                ActivityUtils.openActivity(getActivity(), SettingActivity.class);
                break;
        }


    }

    /**
     * Appends to bannerListImg and titles without clearing them, so it is meant to run once per
     * instance, from onFragmentFirstLoad.
     */
    public void initBanner() {
        // Remote slides and their titles are copied in the same order, so index i in the banner
        // matches entry i in imageEntityList.
        if (ConfigSetting.imageEntityList.size() > 0) {
            for (int i = 0; i < ConfigSetting.imageEntityList.size(); i++) {
                bannerListImg.add(ConfigSetting.imageEntityList.get(i).getImage());

                titles.add(ConfigSetting.imageEntityList.get(i).getContent());
            }

            // Remote slides use GlideImageLoader; the fallback branch sets that loader first and
            // then replaces it with GlideImageLoader2 before start.
            banner.setImages(bannerListImg)
                    .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setImageLoader(new GlideImageLoader())
                    .setDelayTime(3500)
                    .start();

        } else {
            // Three bundled drawables and three matching titles, in the same order.
            localList.add(R.drawable.lunbo1);
            localList.add(R.drawable.lunbo2);
            localList.add(R.drawable.lunbo3);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            titles.add("拍下受惊的瞬间!");
            titles.add("社区晒视频，每周赢大奖");
            titles.add("效果不出现？我教你设置!");
            //设置图片集合
            banner.setImages(localList)
                    .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setImageLoader(new GlideImageLoader2())
                    .setDelayTime(3500)
                    .start();
        }
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            // The click index is looked up in ConfigSetting.imageEntityList. With the fallback
            // slides that list is empty, so get(i) throws and the empty catch turns the click into
            // a no-op after the analytics event is logged.
            @Override
            public void OnBannerClick(int i) {

                MobclickAgent.onEvent(getActivity(), "banner");
                try {

                    Log.e("banner", ConfigSetting.imageEntityList.get(i).getType() + "sss");
                    // Types other than "page", "zhuawawa" and "zhuangbi" fall through and do
                    // nothing.
                    switch (ConfigSetting.imageEntityList.get(i).getType()) {
                        case "page":

                            if (ConfigSetting.imageEntityList.size() > 0) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), BannerActivity.class);
                                intent.putExtra("url", ConfigSetting.imageEntityList.get(i).getUrl());
                                startActivity(intent);
                            }
                            break;
                        case "zhuawawa":
                            if (ConfigSetting.imageEntityList.size() > 0) {
                                // When isOpenWaWaHide is false, or the channel is "OPPO", the
                                // slide opens as a web page like "page" and the return skips the
                                // network, login and isOpenWaWa checks below.
                                if (ConfigSetting.isOpenWaWaHide == false || ConfigSetting.currentChanner.equals("OPPO")) {
                                    if (ConfigSetting.imageEntityList.size() > 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), BannerActivity.class);
                                        intent.putExtra("url", ConfigSetting.imageEntityList.get(i).getUrl());
                                        startActivity(intent);
                                    }
                                    return;
                                }
                                //判断有网无网络
                                if (NetWorkUtil.isNetworkConnected(getActivity())) {
                                    // The network is checked first, then login, then the
                                    // isOpenWaWa switch; the grid's CATCH tile checks login before
                                    // network.
                                    if (LoginUtils.isLogin) {
                                        if (ConfigSetting.isOpenWaWa) {
                                            ActivityUtils.openActivity(getActivity(), H5PayActivity.class);
                                        } else {
                                            MyToast.showToast("娃娃机系统维护中");
                                        }

                                    } else {
                                        //未登录时先去登录
                                        ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                                    }
                                } else {
                                    MyToast.showToast("请检查您的网络");
                                }
                            }
                            break;
                        case "zhuangbi":
                            // The slide's zhuangbiContent JSON is parsed and placed in
                            // ConfigSetting.currentZhuangbiEntity before ZhuangBiCreatActivity
                            // starts; a parse failure lands in the empty catch and nothing opens.
                            ZhuangBiEntity currentZhuangbiEntity = new Gson().fromJson(ConfigSetting.imageEntityList.get(i).getZhuangbiContent(), ZhuangBiEntity.class);
                            Intent intent = new Intent();
                            ConfigSetting.currentZhuangbiEntity = currentZhuangbiEntity;
                            intent.setClass(getActivity(), ZhuangBiCreatActivity.class);

                            startActivity(intent);
                            break;
                    }
                } catch (Exception e) {
                }


            }
        });
    }

    /**
     * Left empty; of the NoticesListenser callbacks, only cancel does anything here.
     */
    @Override
    public void confirm(int state) {
    }

    /**
     * Does nothing beyond getServerData, so callers get the same append-then-post flow.
     */
    public void initData() {
        getServerData();
    }

    @Override
    public void cancel() {
        // Cancelling the notice only closes its dialog.
        SpDialogUtils.getIstance().closeNoticeDialog();

    }

    /**
     * Sends a bare broadcast with only the given action and no extras, via the host activity.
     */
    public void sendBoradCast(String action) {

        Intent intent = new Intent(action);

        getActivity().sendBroadcast(intent);
    }

    //从服务器获取功能列表
    public void getServerData() {
        // The request body is built with no fields.
        FormBody requestBody = new FormBody.Builder().build();
        NetWorkUtil.defalutHttpsRequest(Constant.screenindex, requestBody, new RequestCallBack() {
            @Override
            public void success(String data) {

                try {

                    Log.e("名字", data);
                    // A null reply posts no message, so the grid keeps whatever it showed before.
                    if (data != null) {
                        JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                        JsonArray dataArry = jsonObject.get("data").getAsJsonArray();
                        ScreenActionEntity screenActionEntity = null;
                        // Each item in the "data" array becomes a ScreenActionEntity and is
                        // appended to actionEntityList in server order; a missing "data" key or a
                        // non-array value throws into the catch below.
                        if (dataArry.size() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0; i < dataArry.size(); i++) {

                                JsonObject item = dataArry.get(i).getAsJsonObject();
                                screenActionEntity = gson.fromJson(item, ScreenActionEntity.class);

                                //抓娃娃只在开关打开时显示
                                if (screenActionEntity.getType().contains("CATCH")) {
                                    // Any type containing "CATCH" is kept only while
                                    // ConfigSetting.isOpenWaWaHide is true; all other types are
                                    // always added.
                                    if (ConfigSetting.isOpenWaWaHide) {
                                        actionEntityList.add(screenActionEntity);
                                    }

                                } else {
                                    actionEntityList.add(screenActionEntity);
                                }
                            }
                            // The list is filled inside the callback, but the adapter is touched
                            // only in the handler, on the thread whose Looper created it.
                            Message message = Message.obtain();
                            message.what = 20177704;
                            handler.sendMessage(message);

                        } else {
                            // An empty array and a parse error (below) both post 201777059; the
                            // handler has no case for it, so the grid is left unchanged.
                            Message message = Message.obtain();
                            message.what = 201777059;
                            handler.sendMessage(message);
                        }

                    }


                } catch (Exception e) {
                    Message message = Message.obtain();
                    message.what = 201777059;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void faile() {
                // A failed request posts 20177703, which the handler also ignores.
                Message message = Message.obtain();
                message.what = 20177703;
                handler.sendMessage(message);

            }

        });

    }

    /**
     * Created with the no-argument constructor, so messages run on the Looper of the thread that
     * built the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20177704:
                    // The cache and the field now share one list object, so a later clear() of
                    // either empties both.
                    ScreenConfigSetting.currentActionEntityList = actionEntityList;
                    actionContentAdapter.reflash(actionEntityList);
                    // The listener reads actionEntityList at click time, so a tap always resolves
                    // its position against the current field.
                    action_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Position maps straight into actionEntityList, the same list the
                            // adapter was given through reflash; a type not named below opens
                            // nothing.
                            switch (actionEntityList.get(position).getType()) {
                                case "CRACKSCREEN":
                                    MobclickAgent.onEvent(getActivity(), "suiping");
                                    ActivityUtils.openActionActivity(getActivity(), ActionContentActivity.class, "CRACKSCREEN");
                                    break;
                                case "ZHUANGBI"://装逼秀
                                    MobclickAgent.onEvent(getActivity(), "zhuangbitu");
                                    ActivityUtils.openActivity(getActivity(), ZhuangBiActivity.class);

                                    break;
                                case "RAIN":
                                    MobclickAgent.onEvent(getActivity(), "yuxuedongxiao");
                                    ActivityUtils.openActionActivity(getActivity(), ActionContentActivity.class, "RAIN");
                                    break;
                                case "KONGBU":
                                    MobclickAgent.onEvent(getActivity(), "kongbu");
                                    // KONGBU tiles require login; otherwise a toast is shown and
                                    // LoginActivity opens in its place.
                                    if (LoginUtils.isLogin) {
                                        ActivityUtils.openActionActivity(getActivity(), ActionContentActivity.class, "KONGBU");
                                    } else {
                                        MyToast.showToast(getActivity(), "由于本功能有一定风险，需登录使用");
                                        ActivityUtils.openActivity(getActivity(), LoginActivity.class);

                                    }

                                    break;
                                case "LIGHT":
                                    MobclickAgent.onEvent(getActivity(), "dianji");
                                    ActivityUtils.openActionActivity(getActivity(), ActionContentActivity.class, "LIGHT");
                                    break;
                                case "FIRE":
                                    MobclickAgent.onEvent(getActivity(), "fire");
                                    ActivityUtils.openActionActivity(getActivity(), ActionContentActivity.class, "FIRE");
                                    break;
                                case "CATCH":
                                    MobclickAgent.onEvent(getActivity(), "zhuawawa");
                                    // Login is checked before network here, then the isOpenWaWa
                                    // switch decides between H5PayActivity and a maintenance
                                    // toast.
                                    if (LoginUtils.isLogin) {
                                        if (NetWorkUtil.isNetworkConnected(getActivity())) {
                                            if (ConfigSetting.isOpenWaWa) {
                                                ActivityUtils.openActivity(getActivity(), H5PayActivity.class);

                                            } else {
                                                MyToast.showToast("娃娃机系统维护中");
                                            }

                                        } else {
                                            MyToast.showToast("请检查您的网络连接");
                                        }


                                    } else {
                                        //未登录时先去登录
                                        ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                                    }


                                    break;
                                case "SYSTEM":
                                    MobclickAgent.onEvent(getActivity(), "xitongshengji");
                                    ActivityUtils.openActionActivity(getActivity(), ActionContentActivity.class, "SYSTEM");
                                    break;
                                case "RECORDING":
                                    MobclickAgent.onEvent(getActivity(), "luzhishipin");
                                    ActivityUtils.openActivity(getActivity(), VideoActivity.class);
                                    break;
                                case "ANIMAL":
                                    MobclickAgent.onEvent(getActivity(), "animal");
                                    ActivityUtils.openActionActivity(getActivity(), ActionContentActivity.class, "ANIMAL");
                                    break;
                            }

                        }
                    });

                    break;

            }
        }
    };

}
