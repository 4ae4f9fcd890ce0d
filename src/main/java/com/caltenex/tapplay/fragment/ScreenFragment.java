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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.adapter.GridViewContentAdapter;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.custormview.MyGridView;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.interfaces.NoticesListenser;
import com.caltenex.tapplay.newsmodule.utils.DialogUtils;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.PictureBean;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a grid picture and, after confirming in a notice dialog, broadcasts the start
 * action and closes every tracked activity.
 */
public class ScreenFragment extends BaseFragment implements NoticesListenser {
    @BindView(R.id.select_this)
    Button select_this;

    @BindView(R.id.action_yulantu)
    ImageView action_yulantu;

    @BindView(R.id.use_liucheng)
    LinearLayout use_liucheng;
    @BindView(R.id.picture_select)
    MyGridView picture_select;
    @BindView(R.id.thrum_action)
    RelativeLayout thrum_action;

    View mView;

    private List<PictureBean> listPic;
    private GridViewContentAdapter gridViewAdapter;

    private int isShow = 0;
    /**
     * startCrack compares this with ControlConstant.START_TYPE; onClick sets it to that value
     * before opening the dialog.
     */
    private int start_type = 3;
    private int postion = 0;

    private final int UPDATEUI = 19088743;


    /**
     * Grid refreshes go through this handler, so notifyDataSetChanged runs as a separate message
     * after the click handler has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATEUI:
                    gridViewAdapter.notifyDataSetChanged();
                    break;
            }

        }
    };

    public ScreenFragment() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_screen, container, false);
        ButterKnife.bind(this, mView);
        isShow = SharedPrefenceUtils.getConfigSetting("isshow", 0);
        ViewGroup.LayoutParams lp = thrum_action.getLayoutParams();
        // Keeps the preview at 16:9 of the screen width; integer division rounds down, e.g. width
        // 1080 gives 1080 * 9 / 16 = 607.
        lp.height = ScreenConfigSetting.width * 9 / 16;
        thrum_action.setLayoutParams(lp);
        listPic = getLocalList();
        gridViewAdapter = new GridViewContentAdapter(listPic, getActivity());
        picture_select.setAdapter(gridViewAdapter);

        picture_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field so the chosen index outlives this callback.
                postion = position;
                // Only items whose isLocked is 1 show the select button; any other value hides it
                // and resets the preview image.
                if (listPic.get(postion).getIsLocked() == 1) {
                    select_this.setVisibility(View.VISIBLE);
                    use_liucheng.setVisibility(View.GONE);

                    // Runs only when the tapped item is not already selected. The loop leaves
                    // exactly one item selected, the tapped one.
                    if (!listPic.get(postion).getSelect()) {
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
                    }
                } else {
                    use_liucheng.setVisibility(View.GONE);
                    action_yulantu.setImageResource(R.drawable.mainbg2);
                    select_this.setVisibility(View.GONE);
                }
            }
        });

        return mView;
    }

    @OnClick(R.id.select_this)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_this:
                // Marks this as a real start, so confirm() leads to the START_SUIPING broadcast
                // rather than TEST_SUIPING.
                start_type = ControlConstant.START_TYPE;
                SpDialogUtils.getIstance().showDialogNoticeSet(getActivity(), this);
                break;
        }
    }


    public void sendBoradCast(String action) {
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }

    /**
     * The broadcast and toast use getActivity(), so they are issued before any activity is
     * finished.
     */
    public void startCrack() {
        if (start_type == ControlConstant.START_TYPE) {
            MyToast.showToast(getActivity(), "碎屏将于" + ScreenConfigSetting.countDownTime + "''后执行并且点击" + ScreenConfigSetting.clickTotal + "次后执行。如果条件达到后没有效果，请您到手机的设置或安全中心里授予APP显示悬浮窗的权限。");
            sendBoradCast(ControlConstant.START_SUIPING);
        } else {
            sendBoradCast(ControlConstant.TEST_SUIPING);
        }
        getActivity().finish();
        for (Activity activity : MyApplication.allActivity) {
            activity.finish();
        }
        // Emptied after finishing so later calls do not finish the same activities again.
        MyApplication.allActivity.clear();
    }

    private List<PictureBean> getLocalList() {
        return new ArrayList<>();
    }

    @Override
    public void confirm(int isShow) {
        // Same key that onCreateView reads, so the choice survives a restart.
        SharedPrefenceUtils.saveConfigSetting("isshow", isShow);
        this.isShow = isShow;
        startCrack();
    }

    @Override
    public void cancel() {
        // Only the dialog closes; start_type keeps the value set in onClick.
        SpDialogUtils.getIstance().closeNoticeDialog();
    }


    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            DialogUtils.getIstance().showLoadingDialog(getActivity());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            DialogUtils.getIstance().closeLoadingDialog();
            sendBoradCast(ControlConstant.START_UPDATE_UI_LOCKED_SUCCESS);

            ControlConstant.getIstance().setIsShareFriend(1);
            SharedPrefenceUtils.saveConfigSetting("isShareFriend", 1);
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DialogUtils.getIstance().closeLoadingDialog();
            Toast.makeText(getActivity(), "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            DialogUtils.getIstance().closeLoadingDialog();
            Toast.makeText(getActivity(), "分享取消了", Toast.LENGTH_LONG).show();
        }
    };
}
