/*
 * Shows a grid of effect entries above a 16:9 preview area and lets the user pick one, gated by
 * lock state, login and VIP status. A pick stores the entry's large-image URL in static
 * ScreenConfigSetting fields and loads its medium preview image. The select button then checks
 * that the image is cached or that the network is up, and asks for confirmation. On confirm it
 * broadcasts the start action and finishes every tracked activity. Download callbacks and grid
 * refreshes go through one Handler, so that UI work runs on the thread whose looper the handler
 * was built on.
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
import com.caltenex.tapplay.interfaces.DownloadFileListenser;
import com.caltenex.tapplay.interfaces.NoticesListenser;
import com.caltenex.tapplay.interfaces.ScannerListenser;
import com.caltenex.tapplay.interfaces.ZhuangBiUnLockListesner;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.ActionUtils;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.FileUtils;
import com.caltenex.tapplay.utils.ImageLoadUtils;
import com.caltenex.tapplay.utils.PayUtils;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnimalScreenFragment extends BaseFragment{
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
    private List<TeXiaoCorresPondenceEntity> listPic;
    private GridViewNetContentAdapter gridViewAdapter;
    /**
     * Index of the last tapped grid item; it is set and read inside the item click listener.
     */
    private int postion;
    private int isShow;
    /**
     * Message code for redrawing the grid; it must differ from the two download codes handled in
     * the same switch.
     */
    private final int UPDATEUI = 19088743;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // resource download succeeded
                case 2017895612:
                    MyToast.showToast("正在加载资源文件");
                    // After a download, the cache directory's animal/gecko folder is rescanned.
                    // The loading dialog closes on either outcome, but only a successful scan
                    // replaces the shared cacheAnimalEntityList.
                    FileUtils.simpleScanningCache(new File(getActivity().getExternalCacheDir().getAbsolutePath()+"/animal/gecko/"), new ScannerListenser() {
                        @Override
                        public void scannerSuccess(ArrayList<String> cacheAnimalEntityList) {
                            DialogUtils.getIstance().closeLoadingDialog();
                            ScreenConfigSetting.cacheAnimalEntityList = cacheAnimalEntityList;
                        }

                        @Override
                        public void scannerFailed() {
                            DialogUtils.getIstance().closeLoadingDialog();
                        }
                    });
                    break;
                // resource download failed
                case 2017895613:
                    DialogUtils.getIstance().closeLoadingDialog();
                    break;
                case UPDATEUI:
                    // Sent by the item click listener after it changes the entries' select flags,
                    // so the adapter redraws the highlight.
                    gridViewAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * These callbacks only post a message, so the toast, the scan and the dialog work run in
     * handleMessage on the handler's thread, not on the thread that reports the download.
     */
    DownloadFileListenser downloadFileListenser = new DownloadFileListenser() {
        @Override
        public void downLoadSuccess() {
            Message message = Message.obtain();
            message.what = 2017895612;
            handler.sendMessage(message);
        }

        @Override
        public void downLoadFailed() {
            Message message = Message.obtain();
            message.what = 2017895613;
            handler.sendMessage(message);
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_screen,container,false);
        ButterKnife.bind(this,mView);
        isShow = SharedPrefenceUtils.getConfigSetting("isshow",0);
        ViewGroup.LayoutParams layoutParams = thrum_action.getLayoutParams();
        // The preview area keeps a 16:9 ratio to the screen width using integer division: for
        // example, a width of 1080 gives 9720 / 16 = 607.
        layoutParams.height = ScreenConfigSetting.width*9/16;
        thrum_action.setLayoutParams(layoutParams);
        // The same list object is handed to the adapter, so changing the select flags on its
        // entries and notifying the adapter is enough to redraw the grid.
        listPic = ActionUtils.getIstance().getCrackScreenListConfig();
        gridViewAdapter = new GridViewNetContentAdapter(listPic,getActivity());
        picture_select.setAdapter(gridViewAdapter);
        picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                postion = position;
                // Entries whose getIsLocked() is 1 open without any login or VIP check, and
                // setInfo runs even when the entry is already selected.
                if (listPic.get(postion).getIsLocked()==1){
                    setInfo(position);
                    select_this.setVisibility(View.VISIBLE);
                    use_liucheng.setVisibility(View.GONE);
                    if (!listPic.get(postion).getSelect()){
                        // Marks only the tapped entry as selected and clears every other entry, so
                        // at most one is highlighted. The loop is skipped when the tapped entry is
                        // already selected.
                        for (int i=0;i<listPic.size();i++){
                            if (postion==i){
                                listPic.get(i).setSelect(true);
                            }else {
                                listPic.get(i).setSelect(false);
                            }
                        }
                        Message message = Message.obtain();
                        message.what = UPDATEUI;
                        handler.sendMessage(message);
                    }

                }else if (LoginUtils.isLogin){
                    if (LoginUtils.userLoginEntity.getVip()!=null&&LoginUtils.userLoginEntity.getVip().equals("1")){
                        select_this.setVisibility(View.VISIBLE);
                        use_liucheng.setVisibility(View.GONE);
                        if (!listPic.get(postion).getSelect()){
                            for (int i=0;i<listPic.size();i++){
                                if (postion==i){
                                    listPic.get(i).setSelect(true);
                                }else {
                                    listPic.get(i).setSelect(false);
                                }
                            }
                            Message message = Message.obtain();
                            message.what = UPDATEUI;
                            handler.sendMessage(message);
                            setInfo(position);
                        }
                    }else {
                        // A logged-in user without VIP is offered the pay flow, and a user who is
                        // not logged in is sent to the login screen; neither path changes the
                        // selection.
                        showPayDialog();
                    }
                }else {
                    ActivityUtils.openActivity(getActivity(),LoginActivity.class);
                }
            }
        });
        return mView;
    }

    public void setInfo(int position){

        // Each index from 0 to 11 copies the entry's getMaxMapPreview into a ScreenConfigSetting
        // URL and loads getPreviewOfMediumGraph into the preview view. Index 4 writes
        // CurrentKongBuUrl instead of CurrentCrackScreenUrl, and any index above 11 changes
        // nothing. For example, position 2 sets CurrentCrackScreenUrl, while position 4 leaves it
        // as it was.
        switch (position){
            case 0:
                ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxMapPreview();
                ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);
                break;
            case 1:
                ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxMapPreview();
                ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);
                break;
            case 2:
                ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxMapPreview();
                ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);
                break;
            case 3:
                ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxMapPreview();
                ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);
                break;
            case 4:
                ScreenConfigSetting.CurrentKongBuUrl = listPic.get(position).getMaxMapPreview();
                ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);
                break;
            case 5:
                ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxMapPreview();
                ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);
                break;
            case 6:
                ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxMapPreview();
                ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);
                break;
            case 7:
                ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxMapPreview();
                ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);
                break;
            case 8:
                ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxMapPreview();
                ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);
                break;
            case 9:
                ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxMapPreview();
                ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);
                break;
            case 10:
                ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxMapPreview();
                ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);
                break;
            case 11:
                ScreenConfigSetting.CurrentCrackScreenUrl = listPic.get(position).getMaxMapPreview();
                ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), listPic.get(position).getPreviewOfMediumGraph(),action_yulantu);
                break;
            default:
                break;

        }
    }

    public void showPayDialog(){
        // Payment takes two dialogs. Confirming the unlock dialog sets ConfigSetting.forPayItem,
        // closes that dialog and then opens a new PayUtils dialog, so forPayItem is already set
        // when payment starts.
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
    @OnClick({R.id.select_this})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_this:
                // A cached image lets the effect start offline; otherwise a network connection is
                // needed. With neither, the user only gets a toast. Both allowed paths show the
                // same notice dialog, whose confirm runs startCrack.
                if(ImageLoadUtils.isSave(getActivity(),ScreenConfigSetting.CurrentCrackScreenUrl)){
                    SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(), noticesListenser);
                }else {
                    if (NetWorkUtil.isNetworkConnected(getActivity())){
                        SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(), noticesListenser);
                    }else {
                        MyToast.showToast("当前效果图片未缓存到本地，请保持有网络的情况下使用。缓存后即可在无网络的时候使用");
                    }
                }
                break;
        }
    }



    /**
     * Sends an implicit broadcast that carries only the action string and no extras.
     */
    public void sendBoradCast(String action){
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }

    public void startCrack(){
        // The toast reads countDownTime and clickTotal from ScreenConfigSetting, so both must be
        // set before this runs.
        MyToast.showToast(getActivity(),"碎屏效果将于"+ScreenConfigSetting.countDownTime+"''后执行并且点击"+ScreenConfigSetting.clickTotal+"次后执行。如果条件达到后没有效果，请您到手机的设置或安全中心里授予APP显示悬浮窗的权限。");
        // The broadcast goes out before any activity is finished, while getActivity() still
        // returns the host.
        sendBoradCast(ControlConstant.START_ANIMAL);
        getActivity().finish();
        // Every activity tracked in MyApplication.allActivity is finished, and then the list is
        // cleared so it keeps no finished activities. The host is finished first and may also be
        // in that list.
        for(Activity activity: MyApplication.allActivity){
            activity.finish();
        }
        MyApplication.allActivity.clear();
    }
    /**
     * confirm ignores state and always starts the effect; cancel only closes the notice dialog.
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
}
