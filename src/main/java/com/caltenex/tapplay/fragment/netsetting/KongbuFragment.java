/*
 * Shows a grid of effect pictures, which come from a server request or from a list cached on
 * ScreenConfigSetting, and lets the user pick one whose lock conditions are met. Picking an item
 * previews it and stores its large image URL; confirming then launches a full-screen effect and
 * closes the app's tracked activities. Network callbacks only post message codes to a Handler, and
 * the Handler closes the loading dialog, rebuilds the adapter or shows a toast. The item click
 * listener is attached only after list data arrives. listPic and the postion field are shared by
 * the click listener, setSelect and the Handler.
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

public class KongbuFragment extends BaseFragment {
    View mView;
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

    private List<TeXiaoActionEntity> listPic;
    private ActionGridViewAdapter gridViewAdapter;
    /**
     * Code for the message that makes the Handler redraw the grid after the selection flags
     * change.
     */
    private final int UPDATEUI = 19088743;
    private int isShow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_screen,container, false);
        ButterKnife.bind(this,mView);
        isShow = SharedPrefenceUtils.getConfigSetting("isshow",0);
        ViewGroup.LayoutParams layoutParams = thrum_action.getLayoutParams();
        // The header keeps a 16:9 shape from the screen width using integer division, e.g. width
        // 1080 gives 1080*9/16 = 607.
        layoutParams.height = ScreenConfigSetting.width*9/16;
        thrum_action.setLayoutParams(layoutParams);
        // The grid starts with an empty list so it has an adapter before any data arrives; the
        // Handler later replaces this adapter.
        listPic = new ArrayList<>();
        gridViewAdapter = new ActionGridViewAdapter(listPic,getActivity());
        picture_select.setAdapter(gridViewAdapter);

        return mView;
    }

    /**
     * Each item's getSuo value decides the gate. "0" selects at once. "1" needs a login and a vip
     * value of "1", and otherwise shows the pay dialog or opens login. "2" needs the stored
     * "score" flag, and otherwise shows the market dialog. "3" needs the "isShared" flag, and
     * otherwise asks the activity to share the app. Any other value does nothing.
     */
    public void setOnitemClick(){
        picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stored in a field because setSelect reads postion for its checks.
                postion = position;

                if(listPic.get(postion).getSuo().equals("0")){
                    setSelect(position);
                }else if(listPic.get(postion).getSuo().equals("1")){
                    if(LoginUtils.isLogin){
                        // getVip is checked for null first so that a user without a vip value
                        // falls through to the pay dialog instead of throwing.
                        if(LoginUtils.userLoginEntity.getVip()!=null&&LoginUtils.userLoginEntity.getVip().equals("1")){
                            setSelect(position);
                        }else{
                            showPayDialog();
                        }
                    }else{
                        //登陆
                        ActivityUtils.openActivity(getActivity(),LoginActivity.class);
                    }
                }else if(listPic.get(postion).getSuo().equals("2")){
                    if(SharedPrefenceUtils.getValue("score",false)){
                        setSelect(position);
                    }else{
                        SpDialogUtils.getIstance().showscoreMarketDialog(getActivity());
                    }
                }else if(listPic.get(postion).getSuo().equals("3")){
                    if(SharedPrefenceUtils.getValue("isShared",false)){
                        setSelect(position);
                    }else{
                        ((ActionContentActivity)getActivity()).sharedApp();
                    }
                }

            }
        });
    }

    /**
     * Shows the select button and hides use_liucheng. Only when the item is not already selected
     * does it also move the selection, request a redraw, store the large image URL and load the
     * mid-size image into the preview, so tapping the current item again changes nothing else. The
     * flag checks read the postion field, which the listener has set to the same index passed in.
     */
    public void setSelect(int position){
        select_this.setVisibility(View.VISIBLE);
        use_liucheng.setVisibility(View.GONE);
        if(!listPic.get(postion).getSelect()){
            // Exactly one item ends up selected, e.g. with four items and postion 2 the flags
            // become false, false, true, false.
            for (int j = 0; j < listPic.size(); j++) {
                if(postion == j){
                    listPic.get(j).setSelect(true);
                }else{
                    listPic.get(j).setSelect(false);
                }
            }
            // The redraw goes through the Handler, which calls notifyDataSetChanged on the
            // Handler's thread.
            Message message = Message.obtain();
            message.what = UPDATEUI;
            handler.sendMessage(message);

            // This static URL is what onClick checks for a local copy and what startCrack hands to
            // the effect screen.
            ScreenConfigSetting.CurrentKongBuUrl = listPic.get(position).getMaxImage();
            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getMidImage(),action_yulantu);
        }

    }

    @Override
    protected void onFragmentFirstLoad() {
        // A non-empty cached list is reused and reported with the same code as a server success,
        // so no request is made. Because listPic now points at a different list, the Handler must
        // build a new adapter.
        if(ScreenConfigSetting.currentKongbuList!=null&&ScreenConfigSetting.currentKongbuList.size()>0){
            listPic = ScreenConfigSetting.currentKongbuList;
            Message message = Message.obtain();
            message.what = 20177704;
            handler.sendMessage(message);
        }else{
            getServerData();
        }
    }

    public void showPayDialog(){
        // Unlocking sets the pay item key before opening the payment dialog, and closes the unlock
        // dialog first so the two do not stack.
        SpDialogUtils.getIstance().showDialogPayUnLock(getActivity(), new ZhuangBiUnLockListesner() {
            @Override
            public void unLock() {
                ConfigSetting.forPayItem = "suipinpay";
                SpDialogUtils.getIstance().closePayUnLockDialog();
                new PayUtils(getActivity()).showPayDialog();
            }
        });
    }

    @OnClick({R.id.select_this})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_this:
                // If the chosen image is already saved locally, the confirm dialog opens even
                // offline. Otherwise a network connection is required, and without one only a
                // toast appears.
                if(ImageLoadUtils.isSave(getActivity(), ScreenConfigSetting.CurrentKongBuUrl)){
                    SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(),noticesListenser);
                }else{
                    if(NetWorkUtil.isNetworkConnected(getActivity())){
                        SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(),noticesListenser);
                    }else{
                        MyToast.showToast("当前效果图片未缓存到本地，请保持有网络的情况下使用。缓存后即可在无网络的时候使用");
                    }
                }
                break;
        }
    }

    /**
     * Shows the loading dialog, then posts type=KONGBU to the effect endpoint. A non-empty "data"
     * array is parsed into entities and posts 20177704. An empty array or any parse exception
     * posts 201777059, and a request failure posts 20177703.
     */
    public void getServerData() {
        DialogUtils.getIstance().showLoadingDialog(getActivity());
        FormBody body = new FormBody.Builder().add("type", "KONGBU").build();
        NetWorkUtil.defalutHttpsRequest(Constant.effect, body, new RequestCallBack() {
            @Override
            public void success(final String json) {
                if (json != null) {
                    //解析请求返回的json串
                    try {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject asJsonObject = jsonParser.parse(json).getAsJsonObject();
                        JsonArray array = asJsonObject.get("data").getAsJsonArray();
                        if(array.size()>0){
                            Gson gson = new Gson();
                            for (int i = 0; i < array.size(); i++) {
                                TeXiaoActionEntity entity = gson.fromJson(array.get(i).getAsJsonObject(), TeXiaoActionEntity.class);
                                // Entries are appended to whatever list listPic currently holds.
                                listPic.add(entity);
                            }
                            // The cache holds this same list object, so selection flags set later
                            // in setSelect are also seen by any later reuse of the cache.
                            ScreenConfigSetting.currentKongbuList = listPic;
                            Message message = Message.obtain();
                            message.what = 20177704;
                            handler.sendMessage(message);
                        }else{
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

    /**
     * Every UI change from the network callbacks and from setSelect runs here. Each load result
     * closes the loading dialog; success also rebinds the grid and attaches the click listener,
     * while the two failure codes show different toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 20177704:
                    DialogUtils.getIstance().closeLoadingDialog();
                    // A new adapter is built because listPic may now be a different list object
                    // from the one the earlier adapter was given.
                    gridViewAdapter = new ActionGridViewAdapter(listPic,getActivity());
                    picture_select.setAdapter(gridViewAdapter);
                    // Items become clickable only from this point, once data exists for the getSuo
                    // checks.
                    setOnitemClick();
                    break;
                case 201777059:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("加载失败");
                    break;
                case 20177703:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("请检查网络连接");
                    break;
                case UPDATEUI:
                    gridViewAdapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    public void sendBoradCast(String action){
        // The broadcast carries only the action string, with no extras.
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }

    private int postion;



    /**
     * The notice dialog calls back here. Confirm ignores the state value and starts the effect,
     * while cancel just closes the dialog.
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

    public void startCrack() {
        // The toast reports the configured countdown and click count that the effect waits for.
        String text = "当前效果将于"+ ScreenConfigSetting.countDownTime +"''后执行并且点击" + ScreenConfigSetting.clickTotal + "次后执行。如果条件达到后没有效果，请您到手机的设置或安全中心里授予APP显示悬浮窗的权限。";
        MyToast.showToast(getActivity(),text);

        // The effect is started while the host activity is still alive, because it is passed
        // getActivity() and that activity is finished on the next line.
        ShowViewUtils.showKongBuScreen(ScreenConfigSetting.CurrentKongBuUrl, getActivity());
        getActivity().finish();
        // Every tracked activity is finished and the list is then cleared so it keeps no
        // references to finished activities.
        for(Activity activity:MyApplication.allActivity){
            activity.finish();
        }
        MyApplication.allActivity.clear();
    }


}
