/*
 * Shows a grid of light screen effects, previews the chosen one and on confirm starts the light
 * screen and closes the app's tracked activities. onFragmentFirstLoad reuses
 * ScreenConfigSetting.currentLightList or asks the server for type LIGHT, and every result reaches
 * the UI through handler messages; the success case rebuilds the adapter and only then registers
 * item clicks. A tap stores the index in postion and runs the suo unlock rule, and setSelect then
 * marks that one entry selected, sets the shared effect URL and electric color, and loads the
 * preview. The select_this button opens the notice dialog, whose confirm calls startCrack.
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
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class LightFragment extends BaseFragment{

    /**
     * What-codes for handler messages from the data load; UPDATEUI below is the fourth code
     * handled.
     */
    private static final int UPDATE_NETWROK_FAILE=20177703;
    private static final int UPDATE_DATA_SUCESS=20177704;
    private static final int UPDATE_DATA_FAILE=201777059;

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

    /**
     * Index of the last tapped grid item, read by setSelect for its selected check and its loop.
     */
    private int postion;
    private int isShow;
    /**
     * May be replaced by the shared ScreenConfigSetting.currentLightList, so selection flags set
     * here persist in that shared list.
     */
    private List<TeXiaoActionEntity> listPic;
    private ActionGridViewAdapter gridViewAdapter;
    private final int UPDATEUI=0x1234567;
    View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_screen, container, false);
        ButterKnife.bind(this, mView);
        isShow=SharedPrefenceUtils.getConfigSetting("isshow",0);
        ViewGroup.LayoutParams layoutParams=thrum_action.getLayoutParams();
        // Gives the preview area a 16:9 shape across the screen width; for example a width of 1080
        // gives 1080*9/16 = 607 in integer math.
        layoutParams.height=ScreenConfigSetting.width*9/16;
        thrum_action.setLayoutParams(layoutParams);
        listPic=new ArrayList<>();
        // Starts with an empty list so the grid has an adapter before any data arrives; the
        // handler swaps in a new adapter once data loads.
        gridViewAdapter=new ActionGridViewAdapter(listPic,getActivity());
        picture_select.setAdapter(gridViewAdapter);
        return mView;
    }

    /**
     * Only called from the UPDATE_DATA_SUCESS case, so taps before the list has loaded do nothing.
     */
    public void setOnitemClick(){
        picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Must be set before setSelect, which uses this field rather than its argument
                    // for the already-selected check and the loop.
                    postion=position;
                    // The suo value picks the unlock rule. "0" is free, "1" needs a logged-in VIP
                    // user, "2" needs the "score" flag and "3" needs the "isShared" flag. Any
                    // other value ignores the tap.
                    if (listPic.get(postion).getSuo().equals("0")){
                        //设置当前特效图片
                        ScreenConfigSetting.CurrentCrackScreenUrl=listPic.get(position).getMaxImage();
                        // For free items the preview loads here and again in setSelect unless the
                        // item was already selected.
                        ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getMidImage(),action_yulantu);
                        setSelect(position);
                    }
                    else if (listPic.get(postion).getSuo().equals("1")){
                        //付费
                        if (LoginUtils.isLogin){
                            if (LoginUtils.userLoginEntity.getVip()!=null && LoginUtils.userLoginEntity.getVip().equals("1")){  //会员
                                setSelect(position);
                            }else{
                                showPayDialog();
                            }
                        }else{
                            // A user who is not logged in is sent to login and the item stays
                            // unselected.
                            ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                        }
                    }else if (listPic.get(postion).getSuo().equals("2")){
                        if (SharedPrefenceUtils.getValue("score",false)){
                            setSelect(position);
                        }else{
                            //应用商店评论后解锁
                            SpDialogUtils.getIstance().showscoreMarketDialog(getActivity());
                        }
                    }else if (listPic.get(postion).getSuo().equals("3")){
                        if (SharedPrefenceUtils.getValue("isShared",false)){
                            setSelect(position);
                        }else {
                            //分享应用豁免
                            ((ActionContentActivity)getActivity()).sharedApp();
                        }
                    }
            }
        });
    }
    /**
     * Sets the effect image URL, shows the confirm button and hides the usage guide on every call.
     * The rest is skipped when the item at postion is already selected. Callers pass position, which equals postion.
     */
    public void setSelect(int position){
        ScreenConfigSetting.CurrentCrackScreenUrl=listPic.get(position).getMaxImage();
        select_this.setVisibility(View.VISIBLE);
        use_liucheng.setVisibility(View.GONE);

        // Tapping the already selected item skips the flag reset, the refresh, the color change
        // and the preview reload.
        if (!listPic.get(postion).getSelect()){
            // Leaves exactly one entry selected; for 4 items and postion 2 the flags become false,
            // false, true, false.
            for (int j = 0;j<listPic.size();j++){
                if (postion==j){
                    listPic.get(j).setSelect(true);
                }else{
                    listPic.get(j).setSelect(false);
                }
            }
            // The refresh goes through the handler, whose UPDATEUI case calls notifyDataSetChanged
            // on the current adapter.
            Message message=Message.obtain();
            message.what=UPDATEUI;
            handler.sendMessage(message);
            // Only these four names change currentElectricColor; any other name keeps the color
            // from the previous choice.
            if(listPic.get(position).getName().equals("BLUELIGHT")){
                ScreenConfigSetting.currentElectricColor=ScreenConfigSetting.blueElectricColor;
            }
            if(listPic.get(position).getName().equals("REDLIGHT")){
                ScreenConfigSetting.currentElectricColor=ScreenConfigSetting.redElectricColor;
            }
            if(listPic.get(position).getName().equals("GREENLIGHT")){
                ScreenConfigSetting.currentElectricColor=ScreenConfigSetting.greenElectricColor;
            }
            if(listPic.get(position).getName().equals("YELLOWLIGHT")){
                ScreenConfigSetting.currentElectricColor=ScreenConfigSetting.yellowElectricColor;
            }
            //预览
            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getMidImage(),action_yulantu);
        }


    }
    @Override
    protected void onFragmentFirstLoad() {
        // A non-empty list saved by an earlier load is reused without a request; a null or empty
        // one triggers getServerData.
        if (ScreenConfigSetting.currentLightList!=null && ScreenConfigSetting.currentLightList.size()>0){
            listPic=ScreenConfigSetting.currentLightList;
            Message message= Message.obtain();
            // Reusing the cached list still goes through UPDATE_DATA_SUCESS so the adapter is
            // rebuilt and item clicks are registered.
            message.what=UPDATE_DATA_SUCESS;
            handler.sendMessage(message);
        }else{
            getServerData();
        }
    }

    public void showPayDialog(){
        // The listener runs when the user chooses to unlock, not when payment finishes.
        SpDialogUtils.getIstance().showDialogPayUnLock(getActivity(), new ZhuangBiUnLockListesner() {
            @Override
            public void unLock() {
                // forPayItem is set first, then the unlock dialog closes, then a new pay dialog
                // opens.
                ConfigSetting.forPayItem="suipinpay";
                SpDialogUtils.getIstance().closePayUnLockDialog();
                new PayUtils(getActivity()).showPayDialog();
            }
        });
    }



    @OnClick({R.id.select_this})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_this:
                // If isSave reports the current effect URL as saved, the notice dialog opens even
                // offline; otherwise a network connection is required and a toast explains why
                // when it is missing.
                if (ImageLoadUtils.isSave(getActivity(),ScreenConfigSetting.CurrentCrackScreenUrl)){
                    SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(),noticesListenser);
                }else{
                    if (NetWorkUtil.isNetworkConnected(getActivity())){
                        SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(),noticesListenser);
                    }else{
                        MyToast.showToast("当前效果图片未缓存到本地，请保持有网络的情况下使用。缓存后即可在无网络的时候使用");
                    }
                }

                break;

        }
    }

    //获取服务器数据
    public void getServerData(){
        // The loading dialog stays open until a handler case closes it; a null response sends no
        // message.
        DialogUtils.getIstance().showLoadingDialog(getActivity());
        FormBody formBody=new FormBody.Builder()
                .add("type","LIGHT")
                .build();
        NetWorkUtil.defalutHttpsRequest(Constant.effect, formBody, new RequestCallBack() {
            @Override
            public void success(String response) {
                if (response!=null){
                    try{
                        // Expects a JSON object whose "data" member is an array; any other shape
                        // throws and lands in the catch below.
                        JsonArray jsonArray=new JsonParser().parse(response).getAsJsonObject().get("data").getAsJsonArray();
                        if (jsonArray.size()>0){
                            Gson gson=new Gson();
                            for (int i=0;i<jsonArray.size();i++){
                                TeXiaoActionEntity entity=gson.fromJson(jsonArray.get(i).getAsJsonObject(),TeXiaoActionEntity.class);
                                // Entities are appended to the existing listPic, so a parse
                                // failure partway leaves the earlier items in the list.
                                listPic.add(entity);
                            }
                            // Shares this list object with ScreenConfigSetting, so later loads of
                            // the fragment skip the request.
                            ScreenConfigSetting.currentLightList=listPic;
                            Message message= Message.obtain();
                            message.what=UPDATE_DATA_SUCESS;
                            handler.sendMessage(message);
                        }else{
                            Message message= Message.obtain();
                            message.what=UPDATE_DATA_FAILE;
                            handler.sendMessage(message);
                        }
                    }catch (Exception e){
                        Message message= Message.obtain();
                        message.what=UPDATE_DATA_FAILE;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void faile() {
                Message message= Message.obtain();
                message.what=UPDATE_NETWROK_FAILE;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Created with no Looper argument, so it handles messages on the looper of the thread that
     * builds the fragment; the request callbacks post here instead of touching views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_NETWROK_FAILE:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("请检查网络连接");
                    break;
                case UPDATE_DATA_SUCESS:
                    DialogUtils.getIstance().closeLoadingDialog();
                    // A fresh adapter is needed because listPic may now be a different list object
                    // than the one given to the first adapter.
                    gridViewAdapter=new ActionGridViewAdapter(listPic,getActivity());
                    picture_select.setAdapter(gridViewAdapter);
                    setOnitemClick();
                    break;
                case UPDATE_DATA_FAILE:
                    DialogUtils.getIstance().closeLoadingDialog();
                    MyToast.showToast("加载失败");
                    break;
                case UPDATEUI:
                    // Refreshes the grid after setSelect changes the selection flags.
                    gridViewAdapter.notifyDataSetChanged();
                    break;
            }
        }

    };

    NoticesListenser noticesListenser=new NoticesListenser() {
        @Override
        public void confirm(int state) {
            // The state argument is ignored; confirming always starts the effect.
            startCrack();
        }

        @Override
        public void cancel() {
            SpDialogUtils.getIstance().closeNoticeDialog();
        }
    };


    /**
     * Sends a broadcast whose action is the given control string, through the host activity.
     */
    public void sendBoradCast(String control){
        Intent intent=new Intent(control);
        getActivity().sendBroadcast(intent);
    }
    public void startCrack(){
        // The toast reports the countdown and click count taken from ScreenConfigSetting at the
        // moment of confirming.
        MyToast.showToast(getActivity(), "当前效果将于"+ ScreenConfigSetting.countDownTime+"''后执行并且点击"+ScreenConfigSetting.clickTotal+"次后执行。如果条件达到后没有效果，请您到手机的设置或安全中心里授予APP显示悬浮窗的权限。");
        // Uses the color chosen by the last setSelect call, or whatever currentElectricColor held
        // before if no listed light name was picked.
        ShowViewUtils.showLightScreen(ScreenConfigSetting.currentElectricColor, getActivity());
        getActivity().finish();
        // Closes every activity MyApplication tracks, after finishing the host itself.
        for (Activity activity:MyApplication.allActivity){
            activity.finish();
        }
        // Emptying the list stops it from holding the finished activities.
        MyApplication.allActivity.clear();
    }
}
