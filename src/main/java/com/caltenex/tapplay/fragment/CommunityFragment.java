/*
 * Hosts three community tabs that swap child fragments in R.id.fl_change, plus a button whose menu
 * opens photo or video posting screens for logged-in users. On first load it may also fetch a
 * notice. The network callback stores the text in pageString and posts to the handler, which shows
 * the notice only when it differs from the copy saved in preferences.
 */
package com.caltenex.tapplay.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.ReleasePhotoActivity;
import com.caltenex.tapplay.activity.ReleaseVideoActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.communitymodule.ComFirstFragment;
import com.caltenex.tapplay.communitymodule.ComHotFragment;
import com.caltenex.tapplay.communitymodule.ComVideoFragment;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.interfaces.PayOrCommunityListenser;
import com.caltenex.tapplay.interfaces.RequestCallBack;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.Constant;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.newsmodule.utils.SharedPrefencesUtils;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.DensityUtil;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.FormBody;

public class CommunityFragment extends BaseFragment {

    @BindView(R.id.community_tab)
    SegmentTabLayout community_tab;
    @BindView(R.id.fabu_btn)
    ImageView fabu_btn;
    View mView;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Written by the network callback and read by the handler; it starts empty.
     */
    String pageString = "";

    @BindView(R.id.status_bar_bg)
    View status_bar_bg;

    private String[] mTitles = {"首页", "视频", "热门"};
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Bound to the looper of the thread that creates the fragment, so the dialog is shown there
     * and not on the callback's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20177704:
                    // Shows each distinct value once: with "" saved and "A" from the server, it
                    // saves and shows "A", skips a later "A", and shows "B" again. It saves before
                    // showing, and does nothing without an attached activity or a network
                    // connection.
                    String strNow = SharedPrefencesUtils.getIstance().getStringValue("pageString", "");
                    if (getActivity() != null && NetWorkUtil.isNetworkConnected(getActivity()) && !strNow.equals(pageString)) {
                        SharedPrefencesUtils.getIstance().saveStringData("pageString", pageString);
                        SpDialogUtils.getIstance().showDialogCommunityNoticeDialog(getActivity(), pageString);
                    }
                    break;
                // Posted on request failure or a parse error, and handled as a no-op.
                case 20177703:

                    break;
            }
        }
    };

    @Override
    protected void onFragmentFirstLoad() {
        // This order must match mTitles, because tabs pair with fragments by index: 0 with
        // ComFirstFragment, 1 with ComVideoFragment, 2 with ComHotFragment.
        mFragments.add(new ComFirstFragment());
        mFragments.add(new ComVideoFragment());
        mFragments.add(new ComHotFragment());
        community_tab.setTabData(mTitles, getActivity(), R.id.fl_change, mFragments);
        community_tab.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stops any playing video before the switch, then logs an analytics event for the
                // new position; other positions log nothing.
                JZVideoPlayer.releaseAllVideos();
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(),"shequshouye");
                        break;
                    case 1:
                        MobclickAgent.onEvent(getActivity(),"shequvideo");
                        break;
                    case 2:
                        MobclickAgent.onEvent(getActivity(),"shequremen");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The notice request is made only when ConfigSetting enables it, and only once, since it
        // runs on first load.
        if (ConfigSetting.isOpenPageDialog) {
            getPageDialog();
        }


    }

    @Override
    protected void onFragmentSeeChange(boolean isSee) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_community, container, false);
        ButterKnife.bind(this, mView);
        // Sizes the spacer to the status bar height converted from dp to pixels; the cast requires
        // the spacer's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) status_bar_bg.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(getActivity(), ConfigSetting.statusBarHeight);
        status_bar_bg.setLayoutParams(layoutParams);
        return mView;
    }

    @OnClick(R.id.fabu_btn)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.fabu_btn:
                // goPay opens the photo posting screen and goCommunity opens the video one; each
                // logs its event first and shows a toast instead when the user is not logged in.
                SpDialogUtils.getIstance().showDialogMenu(getActivity(), new PayOrCommunityListenser() {
                    @Override
                    public void goPay() {
                        MobclickAgent.onEvent(getActivity(),"shequfabutupian");
                        if (LoginUtils.isLogin) {
                            ActivityUtils.openActivity(getActivity(), ReleasePhotoActivity.class);
                        } else {
                            MyToast.showToast(getActivity(), "需要登录");
                        }
                    }

                    @Override
                    public void goCommunity() {
                        MobclickAgent.onEvent(getActivity(),"shequfabuvideo");
                        if (LoginUtils.isLogin) {
                            ActivityUtils.openActivity(getActivity(), ReleaseVideoActivity.class);
                        } else {
                            MyToast.showToast(getActivity(), "需要登录");
                        }
                    }
                });
                break;
        }
    }

    //获取社区弹窗
    public void getPageDialog() {
        // Sends an empty form body; the request carries no fields.
        FormBody body = new FormBody.Builder()
                .build();
        NetWorkUtil.defalutHttpsRequest(Constant.shequPage, body, new RequestCallBack() {
            @Override
            public void success(String data) {
                // On a null body nothing is posted, so the handler gets no message at all.
                if (data != null) {
                    try {
                        Log.e("dialog", data);
                        JsonParser parser = new JsonParser();
                        // Expects a body like {"data":{"showpage":"..."}}; anything else throws
                        // and is reported as the ignored failure code.
                        JsonObject pageData = parser.parse(data).getAsJsonObject().get("data").getAsJsonObject();
                        pageString = pageData.get("showpage").getAsString();
                        Message message = Message.obtain();
                        message.what = 20177704;
                        handler.sendMessage(message);

                    } catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = 20177703;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void faile() {
                // A failed request posts the same ignored code, so no dialog appears.
                Message message = Message.obtain();
                message.what = 20177703;
                handler.sendMessage(message);
            }

        });

    }

}
