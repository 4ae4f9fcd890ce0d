/*
 * Lets the user pick a rain-style screen effect from a grid and launch it. onCreateView inflates
 * the layout, sizes the preview header to 16:9 of the screen width and installs an empty adapter.
 * onFragmentFirstLoad then either reuses the list cached in ScreenConfigSetting.currentRainList or
 * fetches a "RAIN" list from the server. Either way the outcome is posted to the handler, which
 * rebuilds the adapter and only then installs the item listener. A tapped item passes its lock
 * check (free, paid, review or share) before setSelect marks it, shows its preview and records the
 * effect type. The select button opens a notice dialog, and confirming it calls startCrack.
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
import okhttp3.RequestBody;

public class RainFragment extends BaseFragment {

    @BindView(R.id.picture_select)
    MyGridView picture_select;
    private int isShow;
    View mView;
    @BindView(R.id.thrum_action)
    RelativeLayout thrum_action;
    @BindView(R.id.use_liucheng)
    LinearLayout use_liucheng;
    @BindView(R.id.select_this)
    Button select_this;
    private ActionGridViewAdapter gridViewAdapter;
    /**
     * Index of the last tapped grid item. setSelect reads it to decide which entry becomes the
     * single selected one.
     */
    private int postion;
    /**
     * Full-size image of the chosen effect. onClick checks whether this image is already stored
     * locally.
     */
    private String selectImage;
    @BindView(R.id.action_yulantu)
    ImageView action_yulantu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_screen, container, false);
        ButterKnife.bind(this, mView);
        isShow = SharedPrefenceUtils.getConfigSetting("isshow", 0);
        ViewGroup.LayoutParams layoutParams = thrum_action.getLayoutParams();
        // Integer arithmetic keeps a 16:9 header. For example, a width of 1080 gives 9720 / 16 =
        // 607 pixels.
        layoutParams.height = ScreenConfigSetting.width * 9 / 16;
        thrum_action.setLayoutParams(layoutParams);
        // An empty list gives the adapter data before loading finishes. getServerData later
        // appends into this same list object.
        listPic = new ArrayList<>();
        gridViewAdapter = new ActionGridViewAdapter(listPic, getActivity());
        picture_select.setAdapter(gridViewAdapter);
        return mView;
    }

    /**
     * Only the LOADFINISH branch of the handler calls this, so taps on the grid do nothing until a
     * list has loaded.
     */
    public void setOnitemClick() {
        picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index must be stored before setSelect runs, because setSelect reads the
                // field rather than its parameter for the selection check.
                postion = position;
                // 加密类型
                if (listPic.get(postion).getSuo().equals("0")) {// 免费
                    ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getMidImage(), action_yulantu);
                    setSelect(position);
                } else if (listPic.get(postion).getSuo().equals("1")) {// 付费
                    // A paid item needs both a logged-in user and a vip value of "1". Otherwise
                    // the pay dialog or the login screen opens, and the current selection stays
                    // unchanged.
                    if (LoginUtils.isLogin) {
                        if (LoginUtils.userLoginEntity.getVip() != null && LoginUtils.userLoginEntity.getVip().equals("1")) {
                            setSelect(position);
                        } else {
                            showPayDialog();
                        }
                    } else {
                        // 去登陆
                        ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    }
                } else if (listPic.get(postion).getSuo().equals("2")) {// 好评
                    // A review-locked item unlocks once the stored "score" flag is true. Until
                    // then, the market rating dialog is shown instead.
                    if (SharedPrefenceUtils.getValue("score", false)) {
                        setSelect(position);
                    } else {
                        SpDialogUtils.getIstance().showscoreMarketDialog(getActivity());
                    }
                } else if (listPic.get(postion).getSuo().equals("3")) {// 分享
                    // 获取最新的分享状态
                    if (SharedPrefenceUtils.getValue("isShared", false)) {
                        // Any lock value other than "0" to "3" matches no branch, so tapping such
                        // an item does nothing.
                        setSelect(position);
                    } else {
                        ((ActionContentActivity) getActivity()).sharedApp();
                    }
                }
            }
        });
    }

    /**
     * Every call records the large image, shows the select button and hides the usage guide. The
     * rest runs only when the item is not already selected: it clears every other entry's flag,
     * refreshes the grid through the handler, loads the preview and records the effect type.
     */
    public void setSelect(int position) {
        selectImage = listPic.get(position).getMaxImage();
        select_this.setVisibility(View.VISIBLE);
        use_liucheng.setVisibility(View.GONE);
        // This reads the field postion. Callers must store the same index there first, as the item
        // listener does.
        if (!listPic.get(postion).getSelect()) {
            for (int i = 0; i < listPic.size(); i++) {
                if (postion == i) {
                    listPic.get(i).setSelect(true);
                } else {
                    listPic.get(i).setSelect(false);
                }
            }
            // The refresh is posted to the handler instead of being applied here, so it goes
            // through the same queue as the load results.
            Message message = Message.obtain();
            message.what = UPDATEUI;
            handler.sendMessage(message);
            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getMidImage(), action_yulantu);
            // Only the four names RAIN, SNOW, LEAF and FLOWER change currentRainSnowType. Any
            // other name leaves the previously chosen type in place, and startCrack would then
            // show that type.
            if (listPic.get(position).getName().equals("RAIN")) {
                ScreenConfigSetting.currentRainSnowType = "RAIN";
            }
            if (listPic.get(position).getName().equals("SNOW")) {
                ScreenConfigSetting.currentRainSnowType = "SNOW";
            }
            if (listPic.get(position).getName().equals("LEAF")) {
                ScreenConfigSetting.currentRainSnowType = "LEAF";
            }
            if (listPic.get(position).getName().equals("FLOWER")) {
                ScreenConfigSetting.currentRainSnowType = "FLOWER";
            }
        }
    }

    @Override
    protected void onFragmentFirstLoad() {
        // The cache counts only when it is non-null and non-empty. When it is used, listPic
        // becomes that same shared list and is displayed through LOADFINISH without a request.
        if (ScreenConfigSetting.currentRainList != null && ScreenConfigSetting.currentRainList.size() > 0) {
            // 获取缓存
            listPic = ScreenConfigSetting.currentRainList;
            Message message = Message.obtain();
            message.what = LOADFINISH;
            handler.sendMessage(message);
        } else {
            getServerData();
        }
    }

    public void showPayDialog() {
        // Confirming the unlock dialog tags the purchase as "suipinpay", closes the unlock dialog
        // and opens the payment dialog.
        SpDialogUtils.getIstance().showDialogPayUnLock(getActivity(), new ZhuangBiUnLockListesner() {
            @Override
            public void unLock() {
                ConfigSetting.forPayItem = "suipinpay";
                SpDialogUtils.getIstance().closePayUnLockDialog();
                new PayUtils(getActivity()).showPayDialog();
            }
        });
    }

    @OnClick(R.id.select_this)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_this:
                // A locally stored image allows the effect offline. Without it, the notice dialog
                // opens only while a network is connected; otherwise a toast explains that the
                // image must be cached first.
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

    /**
     * The toast reports the countdown and the click total before the effect appears. The effect
     * type goes to ShowViewUtils, and then the host and every activity in
     * MyApplication.allActivity are finished.
     */
    public void startCrack() {
        MyToast.showToast(getActivity(), "当前效果将于"+ScreenConfigSetting.countDownTime+"''后执行并且点击"+ScreenConfigSetting.clickTotal+"次后执行。如果条件达到后没有效果，请您到手机的设置或安全中心里授予APP显示悬浮窗的权限。");
        ShowViewUtils.showRainScreen(ScreenConfigSetting.currentRainSnowType, getActivity());
        getActivity().finish();
        for (Activity allActivity : MyApplication.allActivity) {
            allActivity.finish();
        }
        // The registry is emptied after the loop so it does not keep references to finished
        // activities.
        MyApplication.allActivity.clear();
    }

    NoticesListenser noticesListenser = new NoticesListenser() {
        @Override
        public void confirm(int state) {
            // The state argument is ignored; any confirmation starts the effect.
            startCrack();
        }

        @Override
        public void cancel() {
            SpDialogUtils.getIstance().closeNoticeDialog();
        }
    };


    private List<TeXiaoActionEntity> listPic;
    /**
     * Message codes for the handler. Only the fact that they differ from one another matters to
     * the switch.
     */
    private final int LOADFINISH = 20177704;
    private final int LOADNODATA = 201777059;
    private final int LOADFAILE = 20177703;
    private final int UPDATEUI = 19088743; // 更新列表

    /**
     * Load callbacks and setSelect post here instead of touching views directly, so grid and
     * dialog updates run on the thread that created the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADFINISH:
                    DialogUtils.getIstance().closeLoadingDialog();
                    // A fresh adapter is built because listPic may now be a different object, such
                    // as the cached list, from the one given to the adapter in onCreateView.
                    gridViewAdapter = new ActionGridViewAdapter(listPic, getActivity());
                    picture_select.setAdapter(gridViewAdapter);
                    setOnitemClick();
                    break;
                case LOADNODATA:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("加载失败");
                    break;
                case LOADFAILE:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("请检查网络连接");
                    break;
                case UPDATEUI:
                    // Only redraws the grid, since the selection flags on the entries were already
                    // changed by setSelect.
                    gridViewAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    /**
     * Shows a loading dialog and posts the form field type=RAIN to Constant.effect. Each success,
     * empty result, parse error or failure closes that dialog through one handler message.
     */
    public void getServerData() {// 从服务器获取特效列表
        DialogUtils.getIstance().showLoadingDialog(getActivity());
        RequestBody requestBody = new FormBody.Builder().add("type", "RAIN").build();
        NetWorkUtil.defalutHttpsRequest(Constant.effect, requestBody, new RequestCallBack() {
            @Override
            public void success(String success) {
                if (success != null) {
                    try {
                        JsonObject asJsonObject = new JsonParser().parse(success).getAsJsonObject();
                        JsonArray data = asJsonObject.get("data").getAsJsonArray();
                        if (data.size() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0; i < data.size(); i++) {
                                // If one element cannot be parsed, the exception jumps to the
                                // catch below. Entries added before it stay in listPic, but the
                                // cache is not set.
                                TeXiaoActionEntity actionEntity = gson.fromJson(data.get(i).getAsJsonObject(), TeXiaoActionEntity.class);
                                listPic.add(actionEntity);
                            }
                            // The cache holds this same list object, so later first loads reuse it
                            // without a request.
                            ScreenConfigSetting.currentRainList = listPic;
                            Message message = Message.obtain();
                            message.what = LOADFINISH;
                            handler.sendMessage(message);
                        } else {
                            // 没有数据
                            Message message = Message.obtain();
                            message.what = LOADNODATA;
                            handler.sendMessage(message);
                        }
                    } catch (Exception ex) {
                        // 解析失败
                        Message message = Message.obtain();
                        // A missing "data" field or a non-JSON body ends here and is reported the
                        // same way as an empty list.
                        message.what = LOADNODATA;
                        handler.sendMessage(message);
                    }

                }
            }

            @Override
            public void faile() {
                Message message = Message.obtain();
                message.what = LOADFAILE;
                handler.sendMessage(message);
            }
        });

    }


    public void sendBoradCast(String action) {
        // The intent carries only the action string and no extras.
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }


}
