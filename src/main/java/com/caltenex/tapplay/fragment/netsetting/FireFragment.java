/*
 * Shows a grid of fire effect items and lets the user pick one to run. The list is loaded once,
 * either from the static cache ScreenConfigSetting.currentFireList or from the server with type
 * FIRE. The network callback reports back to the handler through message codes, and the handler
 * rebuilds the adapter and attaches the item click listener. An item click is gated by its getSuo
 * value, and an allowed item goes through setSelect, which writes the effect URL and fire type
 * into static ScreenConfigSetting fields. Clicking select_this opens a notice dialog whose confirm
 * calls startCrack, which launches the effect and finishes every tracked activity.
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

public class FireFragment extends BaseFragment {

    @BindView(R.id.picture_select)
    MyGridView picture_select;
    @BindView(R.id.thrum_action)
    RelativeLayout thrum_action;
    private List<TeXiaoActionEntity> listPic;
    View mView;
    @BindView(R.id.use_liucheng)
    LinearLayout use_liucheng;
    @BindView(R.id.select_this)
    Button select_this;
    private int isShow;

    @BindView(R.id.action_yulantu)
    ImageView action_yulantu;
    private int postion;
    private final int UPDATEUI = 19088743;

    /**
     * Every UI change after a load or a selection goes through this handler as a message code, so
     * the server callback never touches the grid or the dialogs itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Data is ready. A new adapter is built because listPic may now be the cached list
                // and not the one bound in onCreateView. The item click listener is attached only
                // here, so grid items do nothing until a load succeeds.
                case 20177704:
                    DialogUtils.getIstance().closeLoadingDialog();
                    gridViewAdapter = new ActionGridViewAdapter(listPic, getActivity());
                    picture_select.setAdapter(gridViewAdapter);
                    setOnitemClick();
                    break;
                case UPDATEUI:
                    // Redraws the grid after setSelect has changed the items' selection flags.
                    gridViewAdapter.notifyDataSetChanged();
                    break;
                // The load failed, either because the response held no items or because parsing
                // threw.
                case 201777059:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("加载失败");
                    break;
                // The request itself failed, so the toast asks the user to check the network
                // connection.
                case 20177703:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("请检查网络连接");
                    break;
            }
        }
    };
    private ActionGridViewAdapter gridViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_screen, container, false);
        ButterKnife.bind(this, mView);
        isShow = SharedPrefenceUtils.getConfigSetting("isshow", 0);

        ViewGroup.LayoutParams layoutParams = thrum_action.getLayoutParams();
        // Gives the preview area a 16:9 shape from the screen width. For example, a width of 1080
        // gives 1080 * 9 / 16 = 607 with integer division.
        layoutParams.height = ScreenConfigSetting.width * 9 / 16;
        thrum_action.setLayoutParams(layoutParams);

        // An empty list and adapter are bound at once, so the grid has an adapter before any data
        // arrives.
        listPic = new ArrayList<>();
        gridViewAdapter = new ActionGridViewAdapter(listPic, getActivity());
        picture_select.setAdapter(gridViewAdapter);
        return mView;

    }

    public void setOnitemClick() {
        picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved in a field because setSelect reads postion to set the selection flags.
                postion = position;
                // A "0" item is free. It is previewed and selected right away, with no further
                // check.
                if (listPic.get(postion).getSuo().equals("0")) {
                    ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxImage();
                    ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getMidImage(), action_yulantu);
                    setSelect(position);
                } else if (listPic.get(postion).getSuo().equals("1")) {
                    // A "1" item is selected only for a logged-in user whose vip value is "1".
                    // Other logged-in users get the pay dialog, and a logged-out user is sent to
                    // LoginActivity without selecting anything.
                    if (LoginUtils.isLogin) {
                        if (LoginUtils.userLoginEntity.getVip() != null && LoginUtils.userLoginEntity.getVip().equals("1")) {
                            // 直接弹出
                            setSelect(position);
                        } else {
                           showPayDialog();
                        }
                    } else {
                        // 去登陆
                        ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                    }
                } else if (listPic.get(postion).getSuo().equals("2")) {
                    // A "2" item needs the stored "score" flag to be true. Otherwise the market
                    // rating dialog opens and nothing is selected.
                    if ((boolean) SharedPrefenceUtils.getValue("score", false)) {
                        // 已经评论
                        setSelect(position);
                    } else {
                        // 去五星好评
                        SpDialogUtils.getIstance().showscoreMarketDialog(getActivity());
                    }
                } else if (listPic.get(postion).getSuo().equals("3")) {
                    // A "3" item needs the stored "isShared" flag. Otherwise the host is cast to
                    // ActionContentActivity to call sharedApp, so this branch requires that host
                    // type.
                    if ((boolean) SharedPrefenceUtils.getValue("isShared", false)) {
                        // 已经分享
                        setSelect(position);
                    } else {
                        ((ActionContentActivity) getActivity()).sharedApp();
                    }
                }
            }
        });
    }

    /**
     * The effect image URL and the button and hint visibility change on every call. The rest is
     * skipped when the item at postion is already selected. The selection flags follow postion, but the fire type and
     * preview follow index, so callers pass the same value for both.
     */
    public void setSelect(int index) {
        ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(index).getMaxImage();
        select_this.setVisibility(View.VISIBLE);
        use_liucheng.setVisibility(View.GONE);
        // Tapping the item that is already selected skips everything below, so the flags, fire
        // type and preview are left unchanged.
        if (!listPic.get(postion).getSelect()) {
            // Sets the flag on the item at postion and clears it on all the others, so at most one
            // item is marked.
            for (int j = 0; j < listPic.size(); j++) {
                if (postion == j) {
                    listPic.get(j).setSelect(true);
                } else {
                    listPic.get(j).setSelect(false);
                }
            }
            // Asks the handler to refresh the grid so the new flags show.
            Message message = Message.obtain();
            message.what = UPDATEUI;
            handler.sendMessage(message);
            // Maps the item name to a fire type: REDFIRE 0, GREENFIRE 1, BLUEFIRE 2, PURPLEFIRE 3.
            // Any other name keeps the previous CurrentFireType.
            if (listPic.get(index).getName().equals("REDFIRE")) {
                //红色
                ScreenConfigSetting.CurrentFireType = 0;
            }
            if (listPic.get(index).getName().equals("GREENFIRE")) {
                ScreenConfigSetting.CurrentFireType = 1;
            }
            if (listPic.get(index).getName().equals("PURPLEFIRE")) {
                ScreenConfigSetting.CurrentFireType = 3;
            }
            if (listPic.get(index).getName().equals("BLUEFIRE")) {
                ScreenConfigSetting.CurrentFireType = 2;
            }
            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(index).getMidImage(), action_yulantu);
        }
    }

    @Override
    protected void onFragmentFirstLoad() {
        // Reuses a list left in the static cache by an earlier load and skips the request. listPic
        // then refers to that same list object, so selection flags set later are shared with it.
        if (ScreenConfigSetting.currentFireList != null && ScreenConfigSetting.currentFireList.size() > 0) {
            listPic = ScreenConfigSetting.currentFireList;
            Message message = Message.obtain();
            message.what = 20177704;
            handler.sendMessage(message);
        } else {
            getServerData();
        }
    }

    public void showPayDialog(){
        // The unlock callback closes the unlock dialog and opens the payment dialog. It sets the
        // static forPayItem first, so the value is in place before payment starts.
        SpDialogUtils.getIstance().showDialogPayUnLock(getActivity(), new ZhuangBiUnLockListesner() {
            @Override
            public void unLock() {
                ConfigSetting.forPayItem = "suipinpay";
                SpDialogUtils.getIstance().closePayUnLockDialog();
                new PayUtils(getActivity()).showPayDialog();
            }
        });
    }

    /**
     * confirm ignores its state argument and always starts the effect, while cancel only closes
     * the notice dialog.
     */
    NoticesListenser noticesListenser = new NoticesListenser() {
        @Override
        public void confirm(int state) {
            startCrack();
        }

        @Override
        public void cancel() {
            SpDialogUtils.getIstance().closeNoticeDialog();
        }
    };

    @OnClick({R.id.select_this})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_this:
                // If the chosen effect image is already saved on the device, the notice opens
                // without a network check. Otherwise a connection is required, and without one
                // only a toast is shown.
                if (ImageLoadUtils.isSave(getActivity(), ScreenConfigSetting.CurrentCrackScreenUrl)) {
                    SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(), noticesListenser);
                } else {
                    boolean networkConnected = NetWorkUtil.isNetworkConnected(getActivity());
                    if (networkConnected) {
                        SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(), noticesListenser);
                    } else {
                        MyToast.showToast("当前效果图片未缓存到本地，请保持有网络的情况下使用。缓存后即可在无网络的时候使用");
                    }
                }
                break;
        }
    }

    public void getServerData() {
        DialogUtils.getIstance().showLoadingDialog(getActivity());
        // The request posts the form field type=FIRE to Constant.effect, and the response comes
        // back through RequestCallBack.
        FormBody body = new FormBody.Builder().add("type", "FIRE").build();
        NetWorkUtil.defalutHttpsRequest(Constant.effect, body, new RequestCallBack() {
            @Override
            public void success(String response) {
                if (response != null) {
                    try {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
                        // A response without a "data" array, or text that is not JSON, throws and
                        // ends in the catch, which reports a load failure.
                        JsonArray data = jsonObject.get("data").getAsJsonArray();
                        if (data.size() > 0) {
                            Gson gson = new Gson();
                            for (int i = 0; i < data.size(); i++) {
                                TeXiaoActionEntity entity = gson.fromJson(data.get(i).getAsJsonObject(), TeXiaoActionEntity.class);
                                // Items are added to listPic, the list the initial adapter was
                                // bound to. The filled list is then stored as the static cache for
                                // later loads.
                                listPic.add(entity);
                            }
                            ScreenConfigSetting.currentFireList = listPic;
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
                message.what = 20177703;
                handler.sendMessage(message);
            }
        });
    }


    public void sendBoradCast(String action) {
        // The intent carries only the action string given by the caller, with no extras.
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }

    public void startCrack() {
        // The toast shows the countdown and the click count read from ScreenConfigSetting, the
        // conditions stated before the effect runs.
        MyToast.showToast(getActivity(), "当前效果将于" + ScreenConfigSetting.countDownTime + "''后执行并且点击" + ScreenConfigSetting.clickTotal + "次后执行。如果条件达到后没有效果，请您到手机的设置或安全中心里授予APP显示悬浮窗的权限。");
        // The effect type is the CurrentFireType left by the last setSelect, or the earlier value
        // if no selection changed it.
        ShowViewUtils.showFireScreen(ScreenConfigSetting.CurrentFireType, getActivity());
        // The host activity and then every activity in MyApplication.allActivity are finished. The
        // list is cleared afterwards so it keeps no references to finished activities.
        getActivity().finish();
        for (Activity activity : MyApplication.allActivity) {
            activity.finish();
        }
        MyApplication.allActivity.clear();
    }
}
