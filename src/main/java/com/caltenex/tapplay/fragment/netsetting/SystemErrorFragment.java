/*
 * Shows a grid of system-error effects, lets the user pick one under per-item lock rules, previews
 * it, and on confirmation starts the chosen effect and closes the app's activities.
 * onFragmentFirstLoad takes the list from ScreenConfigSetting.currentSystemList or fetches it from
 * the server. The handler then installs a new adapter and the item-click listener. A tap passes
 * the lock checks, then setSelect marks the item, stores its type in
 * ScreenConfigSetting.CurrentSystemErrorType and loads the preview. The select button checks that
 * the image is cached or the network is up, then shows a notice dialog whose confirm calls
 * startCrack. listPic and the static cache hold the same list object, so selection flags persist
 * between visits.
 */
package com.caltenex.tapplay.fragment.netsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.crackscreenlibrary.ShowViewUtils;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.ActionContentActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.adapter.ActionGridViewAdapter;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.custormview.MyGridView;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.entity.TeXiaoActionEntity;
import com.caltenex.tapplay.fragment.BaseFragment;
import com.caltenex.tapplay.interfaces.NoticesListenser;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.interfaces.ZhuangBiUnLockListesner;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.ImageLoadUtils;
import com.caltenex.tapplay.utils.PayUtils;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 套错屏幕的系统选择
 */
public class SystemErrorFragment extends BaseFragment {

    @BindView(R.id.picture_select)
    MyGridView picture_select;

    @BindView(R.id.thrum_action)
    RelativeLayout thrum_action;

    @BindView(R.id.use_liucheng)
    LinearLayout use_liucheng;

    @BindView(R.id.select_this)
    Button select_this;

    @BindView(R.id.action_yulantu)
    ImageView action_yulantu;

    private int isShow;

    /**
     * Message code that refreshes the grid after the selection flags change.
     */
    private final int UPDATEUI = 19088743;

    /**
     * Index of the last tapped item. setSelect reads this as well as its own parameter, so it must
     * be set before setSelect runs.
     */
    private int postion;
    /**
     * Large-image URL of the current selection. The select button checks whether this image is
     * already cached locally.
     */
    private String selectImage;
    View mView;
    /**
     * After a load this is the same object as ScreenConfigSetting.currentSystemList, so changes to
     * it also change the cache.
     */
    private List<TeXiaoActionEntity> listPic;

    private ActionGridViewAdapter gridViewAdapter;

    /**
     * Runs each outcome on the looper the handler was created with, so network callbacks can post
     * results from any thread. Every load outcome closes the loading dialog that getServerData
     * opens.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATEUI:
                    gridViewAdapter.notifyDataSetChanged();
                    break;

                // Data is ready. A new adapter is built because listPic may have been replaced by
                // the cached list. The click listener is installed only now that there are items
                // to tap.
                case 20177704:
                    DialogUtils.getIstance().closeLoadingDialog();
                    gridViewAdapter = new ActionGridViewAdapter(listPic,getActivity());
                    picture_select.setAdapter(gridViewAdapter);
                    setOnitemClick();
                    break;

                // Sent when the request itself fails.
                case 20177703:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("请检查网络连接");
                    break;

                // Sent when the response has no items or cannot be parsed.
                case 201777059:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("加载失败");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_screen, container, false);
        ButterKnife.bind(this, mView);
        isShow = SharedPrefenceUtils.getConfigSetting("isshow",0);

        ViewGroup.LayoutParams layoutParams= thrum_action.getLayoutParams();
        // Gives the preview area a 16:9 shape. For example, a screen width of 1080 gives 1080 * 9
        // / 16 = 607 after integer truncation.
        layoutParams.height = ScreenConfigSetting.width* 9 / 16;
        thrum_action.setLayoutParams(layoutParams);

        // An empty list and adapter let the grid exist before any data arrives. A server load
        // appends to this same list.
        listPic = new ArrayList<>();
        gridViewAdapter = new ActionGridViewAdapter(listPic,getActivity());
        picture_select.setAdapter(gridViewAdapter);
        return mView;
    }

    /**
     * Lock rules by getSuo(): "0" is free, "1" needs a logged-in VIP, "2" needs the "score" flag,
     * and "3" needs the "isShared" flag. Any other value does nothing. Only "0" updates the preview
     * before selecting.
     */
    public void setOnitemClick() {
        picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the lock checks because setSelect compares list indexes against
                // this field.
                postion = position;
                if (listPic.get(postion).getSuo().equals("0")) {
                    ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getMidImage(), action_yulantu);

                    setSelect(position);
                    return;
                } else if (listPic.get(postion).getSuo().equals("1")) {

                    // A paid item first needs a login; without one the login screen opens and
                    // nothing is selected.
                    if(LoginUtils.isLogin) {
                        if(LoginUtils.userLoginEntity.getVip() != null && LoginUtils.userLoginEntity.getVip().equals("1")) {
                            setSelect(position);
                        }else {
                            // A logged-in user whose VIP value is null or not "1" gets the unlock
                            // dialog instead.
                            showPayDialog();
                            return;
                        }

                    }else {

                        ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                        return;
                    }

                } else if(listPic.get(postion).getSuo().equals("2")) {
                    if(SharedPrefenceUtils.getValue("score",false)) {
                        setSelect(position);
                    }else {
                        // Without the "score" flag, a rating dialog is shown and nothing is
                        // selected.
                        SpDialogUtils.getIstance().showscoreMarketDialog(getActivity());
                    }

                } else if(listPic.get(postion).getSuo().equals("3")) {
                    // Without the "isShared" flag, sharing is started through the host activity,
                    // which must be an ActionContentActivity or the cast throws.
                    if(SharedPrefenceUtils.getValue("isShared",false)) {
                        setSelect(position);
                    }else {
                        ((ActionContentActivity)getActivity()).sharedApp();
                    }
                }
            }
        });
    }

    /**
     * Always shows the select button and hides use_liucheng. Tapping the item that is already
     * selected does nothing further.
     */
    public void setSelect(int position) {
        selectImage = listPic.get(position).getMaxImage();
        select_this.setVisibility(View.VISIBLE);
        use_liucheng.setVisibility(View.GONE);
        if (!listPic.get(postion).getSelect()) {
            // Leaves exactly one flag set. For example, tapping index 1 of three items gives
            // false, true, false.
            for (int i = 0; i < listPic.size(); i++) {
                if (postion == i) {
                    listPic.get(i).setSelect(true);
                } else {
                    listPic.get(i).setSelect(false);
                }
            }
            // The refresh is posted as a message, so notifyDataSetChanged runs after this click
            // handler returns.
            Message message = Message.obtain();
            message.what = UPDATEUI;
            handler.sendMessage(message);
            // Only these five names change the effect type. Any other name keeps the type of the
            // previous selection.
            if(listPic.get(position).getName().equals("ANDROIDSYSTEM")) {
                ScreenConfigSetting.CurrentSystemErrorType = "ANDROIDSYSTEM";
            }

            if(listPic.get(position).getName().equals("ROBOTSYSTEM")) {
                ScreenConfigSetting.CurrentSystemErrorType = "ROBOTSYSTEM";
            }

            if(listPic.get(position).getName().equals("MIUISYSTEM")) {
                ScreenConfigSetting.CurrentSystemErrorType = "MIUISYSTEM";
            }

            if(listPic.get(position).getName().equals("NOTICESYSTEM")) {
                ScreenConfigSetting.CurrentSystemErrorType = "NOTICESYSTEM";
            }

            if(listPic.get(position).getName().equals("WARINGSYSTEM")) {
                ScreenConfigSetting.CurrentSystemErrorType = "WARINGSYSTEM";
            }

            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getMidImage(), action_yulantu);
        }
    }

    @Override
    protected void onFragmentFirstLoad() {
            //先从缓存去拿去
            if (ScreenConfigSetting.currentSystemList == null || ScreenConfigSetting.currentSystemList.size() <= 0) {
                getServerData();
            } else {
                // Replaces the fragment's own empty list with the cached one. Message 20177704
                // then builds an adapter around it.
                listPic = ScreenConfigSetting.currentSystemList;
                Message message = Message.obtain();
                message.what = 20177704;
                handler.sendMessage(message);
            }
    }

    public void showPayDialog() {
        // The unlock callback sets the pay-item key before building PayUtils and closes the unlock
        // dialog before the payment dialog opens.
        SpDialogUtils.getIstance().showDialogPayUnLock(getActivity(), new ZhuangBiUnLockListesner() {
            @Override
            public void unLock() {
                ConfigSetting.forPayItem = "suipinpay";
                SpDialogUtils.getIstance().closePayUnLockDialog();
                PayUtils payUtils = new PayUtils(getActivity());
                payUtils.showPayDialog();
            }
        });
    }

    @OnClick(R.id.select_this)
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.select_this:
                //判断图片是否在本地
                if (ImageLoadUtils.isSave(getActivity(), selectImage)) {
                    SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(), noticesListenser);
                } else {
                    if (NetWorkUtil.isNetworkConnected(getActivity())) {
                        SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(), noticesListenser);
                    } else {
                        MyToast.showToast("当前效果图片未缓存到本地，请保持有网络的情况下使用。缓存后即可在无网络的时候使用");
                    }
                }
                break;
        }
    }

    public void getServerData() {
        // This loading dialog stays open until one of the handler's outcome messages closes it.
        DialogUtils.getIstance().showLoadingDialog(getActivity());

        // Posts a form with type=SYSTEM to the effect endpoint.
        FormBody requestBody = new FormBody.Builder()
                .add("type", "SYSTEM")
                .build();
        NetWorkUtil.defalutHttpsRequest(Constant.effect, requestBody, new RequestCallBack() {
            @Override
            public void success(String result) {
                if (result != null) {
                    try {
                        JsonParser jsonParser = new JsonParser();
                        // Expects a JSON object whose "data" member is an array. A missing or
                        // differently shaped member throws, which the catch below reports as a
                        // load failure.
                        JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
                        JsonArray datas = jsonObject.get("data").getAsJsonArray();
                        if (datas.size() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0;i < datas.size();i++) {
                                // Each element is mapped to an entity with Gson and appended in
                                // server order.
                                TeXiaoActionEntity entity = gson.fromJson(datas.get(i).getAsJsonObject(),TeXiaoActionEntity.class);
                                listPic.add(entity);
                            }
                            // Published by reference, so later selections change the cached list
                            // too.
                            ScreenConfigSetting.currentSystemList = listPic;
                            Message message = Message.obtain();
                            message.what = 20177704;
                            handler.sendMessage(message);
                        } else {
                            Message message = Message.obtain();
                            message.what = 201777059;
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = 201777059;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void faile() {
                Message message = Message.obtain();
                // Reports a failed request to the handler, which closes the loading dialog and
                // shows a network message.
                message.what = 20177703;
                handler.sendMessage(message);
            }
        });
    }

    public void sendBoradCast(String action) {
        // Sends a broadcast with only the given action and no extras. It needs the fragment to be
        // attached to an activity.
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }

    //提示框的确认与取消
    NoticesListenser noticesListenser = new NoticesListenser() {
        @Override
        public void confirm(int state) {
            // The state value passed to confirm is ignored; any confirmation starts the effect.
            startCrack();
        }

        @Override
        public void cancel() {
            SpDialogUtils.getIstance().closeNoticeDialog();
        }
    };

    /**
     * 开启主程序
     */
    public void startCrack() {
        // Tells the user the effect starts after the countdown time and the click count set in
        // ScreenConfigSetting, and that overlay permission is needed.
        MyToast.showToast(getActivity(),"当前效果将于" + ScreenConfigSetting.countDownTime + "\'\'后执行并且点击" + ScreenConfigSetting.clickTotal + "次后执行。如果条件达到后没有效果，请您到手机的设置或安全中心里授予APP显示悬浮窗的权限。");
        // The effect is started while getActivity() still returns a live activity, before the
        // closing steps below.
        ShowViewUtils.showSystemScreen(ScreenConfigSetting.CurrentSystemErrorType, getActivity());
        //关闭所有activity
        getActivity().finish();
        // Closes every activity in the application's list. The list is then cleared so it no
        // longer holds references to finished activities.
        for (Activity activity : MyApplication.allActivity) {
            activity.finish();
        }
        MyApplication.allActivity.clear();
    }
}
