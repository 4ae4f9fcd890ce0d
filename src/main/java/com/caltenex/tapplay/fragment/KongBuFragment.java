/*
 * Shows a grid of screen effects, lets the user pick one, and launches it. Tapping an item either
 * selects it directly, or, when its lock flag is not 1, requires login and a VIP value of "1",
 * otherwise opening the login screen or a pay dialog. Selecting writes the chosen index and
 * full-size image URL into static fields on ScreenConfigSetting, loads a preview, and flips the
 * selection flags in the shared list before a Handler message refreshes the grid. The select
 * button then leads through a warning dialog and a notice dialog to startCrack, which broadcasts
 * the start action and finishes the tracked activities.
 */
package com.caltenex.tapplay.fragment;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.adapter.GridViewNetContentAdapter;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.custormview.MyGridView;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.entity.TeXiaoCorresPondenceEntity;
import com.caltenex.tapplay.interfaces.NoticesListenser;
import com.caltenex.tapplay.interfaces.ZhuangBiUnLockListesner;
import com.caltenex.tapplay.interfaces.sharedListenser;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.ActionUtils;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.ImageLoadUtils;
import com.caltenex.tapplay.utils.PayUtils;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;

import java.util.List;

public class KongBuFragment extends BaseFragment {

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
    @BindView(R.id.action_shuoming)
    TextView action_shuoming;
    /**
     * Root view inflated in onCreateView and the source ButterKnife binds against.
     */
    View mView;
    private GridViewNetContentAdapter gridViewAdapter;
    private List<TeXiaoCorresPondenceEntity> listPic;
    /**
     * Index of the most recently tapped grid item, written on every tap.
     */
    private int postion;
    private int isShow;
    /**
     * Message code used only between onItemClick and the handler below.
     */
    private final int UPDATEUI = 19088743;
   /**
    * Warning text passed to the confirmation dialog in onClick; it cautions vulnerable users
    * against the effect and tells users to grip the phone.
    */
   String notice="注意：该功能刺激性强，老人、小孩及有高血压、心脏病等承受能力较差的用户请勿尝试，使用中请注意握紧手机，防止因惊吓将手机扔出。";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_screen, container, false);

        ButterKnife.bind(this, mView);
        isShow= SharedPrefenceUtils.getConfigSetting("isshow",0);
        ViewGroup.LayoutParams layoutParams = thrum_action.getLayoutParams();
        // The preview area is sized as a 16:9 box on the screen width; with integer division a
        // width of 1080 gives 1080*9/16 = 607.
        layoutParams.height = ScreenConfigSetting.width * 9 / 16;
        thrum_action.setLayoutParams(layoutParams);

        // The same list instance is handed to the adapter, so selection changes below act on the
        // objects the grid shows on its next notifyDataSetChanged.
        listPic = ActionUtils.getIstance().getScreenListConfig();
        gridViewAdapter = new GridViewNetContentAdapter(listPic, getActivity());
        picture_select.setAdapter(gridViewAdapter);
        picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                postion = position;
                action_shuoming.setVisibility(View.VISIBLE);
                // A getIsLocked() value of 1 takes the direct path with no login or VIP check;
                // every other value goes through the login and VIP checks below.
                if (listPic.get(postion).getIsLocked()==1){
                    // Every case does the same work: for a tap at position 3 the static type
                    // becomes 3, the URL becomes that item's getMaxMapPreview(), and its medium
                    // preview loads into action_yulantu.
                    switch (position){
                        case 0:{
                            ScreenConfigSetting.CurrentKongBuType=position;
                            ScreenConfigSetting.CurrentKongBuUrl=listPic.get(position).getMaxMapPreview();
                            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);}break;
                        case 1:{
                            ScreenConfigSetting.CurrentKongBuType=position;
                            ScreenConfigSetting.CurrentKongBuUrl= listPic.get(position).getMaxMapPreview();
                            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);}break;
                        case 2:{
                            ScreenConfigSetting.CurrentKongBuType=position;
                            ScreenConfigSetting.CurrentKongBuUrl= listPic.get(position).getMaxMapPreview();
                            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);}break;
                        case 3:{
                            ScreenConfigSetting.CurrentKongBuType=position;
                            ScreenConfigSetting.CurrentKongBuUrl= listPic.get(position).getMaxMapPreview();
                            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);}break;
                        case 4:{
                            ScreenConfigSetting.CurrentKongBuType=position;
                            ScreenConfigSetting.CurrentKongBuUrl= listPic.get(position).getMaxMapPreview();
                            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);}break;
                        case 5:{
                            ScreenConfigSetting.CurrentKongBuType=position;
                            ScreenConfigSetting.CurrentKongBuUrl= listPic.get(position).getMaxMapPreview();
                            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);}break;

                    }
                    // Showing the select button and hiding the usage steps happens on every
                    // accepted tap, even when the item was already selected.
                    select_this.setVisibility(View.VISIBLE);
                    use_liucheng.setVisibility(View.GONE);
                    boolean select=listPic.get(postion).getSelect();
                    // When the tapped item is already selected nothing changes and no refresh is
                    // posted; otherwise exactly one element ends with select true, e.g. tapping 2
                    // in a six-item list sets index 2 true and 0, 1, 3, 4, 5 false.
                    if (!select) {
                        for (int i = 0; i < listPic.size(); i++) {
                            if (postion == i) {
                                listPic.get(i).setSelect(true);
                            } else {
                                listPic.get(i).setSelect(false);
                            }
                        }
                        // The refresh is posted to the handler, so notifyDataSetChanged runs after
                        // this click callback returns.
                        Message msg = Message.obtain();
                        msg.what = UPDATEUI;
                        handler.sendMessage(msg);

                    }
                }else
                if (LoginUtils.isLogin){

                    // The null check comes first so a missing VIP value falls to the pay dialog
                    // instead of throwing; only the exact string "1" passes.
                    if (LoginUtils.userLoginEntity.getVip()!=null&&LoginUtils.userLoginEntity.getVip().equals("1")) {
                        select_this.setVisibility(View.VISIBLE);
                        use_liucheng.setVisibility(View.GONE);
                        boolean select=listPic.get(postion).getSelect();
                        if (!select) {
                            for (int i = 0; i < listPic.size(); i++) {
                                if (postion == i) {
                                    listPic.get(i).setSelect(true);
                                } else {
                                    listPic.get(i).setSelect(false);
                                }
                            }
                            Message msg = Message.obtain();
                            msg.what = UPDATEUI;
                            handler.sendMessage(msg);
                            // Unlike the first branch, the type, URL and preview are updated only
                            // when the item was not already selected.
                            switch (position){
                                case 0:{ScreenConfigSetting.CurrentKongBuType=position;
                                    ScreenConfigSetting.CurrentKongBuUrl=listPic.get(position).getMaxMapPreview();
                                    ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);}break;
                                case 1:{ScreenConfigSetting.CurrentKongBuType=position;
                                    ScreenConfigSetting.CurrentKongBuUrl= listPic.get(position).getMaxMapPreview();
                                    ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);}break;
                                case 2:{ScreenConfigSetting.CurrentKongBuType=position;
                                    ScreenConfigSetting.CurrentKongBuUrl= listPic.get(position).getMaxMapPreview();
                                    ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);}break;
                                case 3:{ScreenConfigSetting.CurrentKongBuType=position;
                                    ScreenConfigSetting.CurrentKongBuUrl= listPic.get(position).getMaxMapPreview();
                                    ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);}break;
                                case 4:{ScreenConfigSetting.CurrentKongBuType=position;
                                    ScreenConfigSetting.CurrentKongBuUrl= listPic.get(position).getMaxMapPreview();
                                    ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);}break;
                                case 5:{ScreenConfigSetting.CurrentKongBuType=position;
                                    ScreenConfigSetting.CurrentKongBuUrl= listPic.get(position).getMaxMapPreview();
                                    ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(),listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);}break;

                            }
                        }
                    } else {
                        showPayDialog();
                    }
                }else
                {
                    // Not logged in: the login screen opens and the selection state is left
                    // untouched.
                    ActivityUtils.openActivity(getActivity(),LoginActivity.class);
                }
            }
        });

        return mView;
    }
    /**
     * Opens the unlock dialog; when its unLock callback fires, the pay item name is stored in the
     * static ConfigSetting.forPayItem before the unlock dialog closes and a new PayUtils opens its
     * payment dialog.
     */
    public void showPayDialog()
    {
        SpDialogUtils.getIstance().showDialogPayUnLock(getActivity(), new ZhuangBiUnLockListesner() {
            @Override
            public void unLock() {
                ConfigSetting.forPayItem="kongbupay";
                SpDialogUtils.getIstance().closePayUnLockDialog();
                PayUtils payUtils=  new PayUtils(getActivity());
                payUtils.showPayDialog();
            }
        });
    }
    /**
     * Created with no Looper argument, the handler posts to the Looper of the thread that
     * constructs the fragment; it handles only UPDATEUI and ignores other codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATEUI: {
                    gridViewAdapter.notifyDataSetChanged();
                    break;
                }
            }

        }
    };

    /**
     * Handles the select button. When ImageLoadUtils.isSave reports the current effect URL as
     * saved, or the device is online, the warning dialog opens and its friendShare callback opens
     * the notice dialog wired to noticesListenser; only when the image is neither saved nor
     * reachable does a toast say it must be cached first.
     */
    @OnClick({R.id.select_this})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_this:
                if (ImageLoadUtils.isSave(getActivity(),ScreenConfigSetting.CurrentKongBuUrl))
                {
                    SpDialogUtils.getIstance().showDialogDelete(getActivity(), notice, new sharedListenser() {
                        @Override
                        public void friendShare() {
                            SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(),noticesListenser);
                        }
                    });
                }else
                {
                    if (NetWorkUtil.isNetworkConnected(getActivity())) {
                        SpDialogUtils.getIstance().showDialogDelete(getActivity(), notice, new sharedListenser() {
                            @Override
                            public void friendShare() {
                                SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(),noticesListenser);
                            }
                        });

                    } else
                    {
                        MyToast.showToast("当前效果图片未缓存到本地，请保持有网络的情况下使。缓存后即可在无网络的时候使用");
                    }
                }

                break;
        }
    }
    /**
     * Confirming the notice starts the effect and ignores the jixu argument; cancelling only
     * closes the notice dialog.
     */
    NoticesListenser noticesListenser=new NoticesListenser() {
        @Override
        public void confirm(int jixu) {
            startCrack();
        }

        @Override
        public void cancel() {
            SpDialogUtils.getIstance().closeNoticeDialog();
        }
    };
    /**
     * Sends a broadcast carrying only the given action and no extras; getActivity() must be
     * non-null, so this must run while the fragment is attached.
     */
    public void sendBoradCast(String action) {
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Shows the countdown and click-count conditions read from ScreenConfigSetting, broadcasts
     * START_KONGBU, then closes the app's screens. The host activity is finished first, then each
     * activity in MyApplication.allActivity, and the list is cleared only after the loop so it is
     * not modified while being iterated.
     */
    public void startCrack()
    {
        // The toast also tells the user to grant the floating-window permission if nothing appears
        // once the conditions are met.
        MyToast.showToast(getActivity(),"恐怖屏幕将于"+ScreenConfigSetting.countDownTime+"''后执行"+"并且点击"+ScreenConfigSetting.clickTotal+"次后执行。"+"如果条件达到后没有效果，请您到手机的设置或安全中心里授予APP显示悬浮窗的权限。");
        sendBoradCast(ControlConstant.START_KONGBU);
        getActivity().finish();
        for (Activity activity : MyApplication.allActivity){
            activity.finish();
        }
        MyApplication.allActivity.clear();
    }
}
