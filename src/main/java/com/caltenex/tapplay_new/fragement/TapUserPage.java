package com.caltenex.tapplay_new.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.activity.AboutMeActivity;
import com.caltenex.tapplay.activity.CommunityActivity;
import com.caltenex.tapplay.activity.EditInfoActivity;
import com.caltenex.tapplay.activity.LoginActivity;
import com.caltenex.tapplay.activity.MeReleaseActivity;
import com.caltenex.tapplay.activity.NewMainActivity;
import com.caltenex.tapplay.activity.SettingActivity;
import com.caltenex.tapplay.activity.VideoActivity;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.ImageLoadUtils;
import com.caltenex.tapplay_new.activity.FeedBackActivity;
import com.caltenex.tapplay_new.activity.TapSettingActivity;

/**
 * 主页第二个标签“设置”：登录状态（头像和昵称，或登录按钮）和各个用户页面的入口。
 * 资料修改、登录后回到本页时 onResume 刷新头部。
 */
public class TapUserPage extends Fragment implements View.OnClickListener {

    private View header;
    private View login;
    private View logout;
    private ImageView avatar;
    private TextView nickname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tap_user_page, container, false);
        header = view.findViewById(R.id.tap_user_header);
        login = view.findViewById(R.id.tap_user_login);
        logout = view.findViewById(R.id.tap_user_logout);
        avatar = view.findViewById(R.id.tap_user_avatar);
        nickname = view.findViewById(R.id.tap_user_nickname);
        int[] ids = {R.id.tap_user_header, R.id.tap_user_login, R.id.tap_user_release, R.id.tap_user_community,
                R.id.tap_user_video, R.id.tap_user_tap_setting, R.id.tap_user_setting, R.id.tap_user_feedback,
                R.id.tap_user_about, R.id.tap_user_share, R.id.tap_user_logout};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        // 分享应用只有 NewMainActivity 提供
        if (!(getActivity() instanceof NewMainActivity)) {
            view.findViewById(R.id.tap_user_share).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        reflashUser();
    }

    //刷新登录状态
    private void reflashUser() {
        boolean isLogin = LoginUtils.isLogin && LoginUtils.userLoginEntity != null;
        header.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        logout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        login.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        if (isLogin) {
            nickname.setText(LoginUtils.userLoginEntity.getNickname());
            ImageLoadUtils.glideLoadNoStyleNetImages(getActivity(), LoginUtils.userLoginEntity.getHeader(), avatar);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tap_user_header:
                ActivityUtils.openActivity(getActivity(), EditInfoActivity.class);
                break;
            case R.id.tap_user_login:
                ActivityUtils.openActivity(getActivity(), LoginActivity.class);
                break;
            case R.id.tap_user_release:
                ActivityUtils.openActivity(getActivity(), LoginUtils.isLogin ? MeReleaseActivity.class : LoginActivity.class);
                break;
            case R.id.tap_user_community:
                ActivityUtils.openActivity(getActivity(), CommunityActivity.class);
                break;
            case R.id.tap_user_video:
                ActivityUtils.openActivity(getActivity(), VideoActivity.class);
                break;
            case R.id.tap_user_tap_setting:
                ActivityUtils.openActivity(getActivity(), TapSettingActivity.class);
                break;
            case R.id.tap_user_setting:
                ActivityUtils.openActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.tap_user_feedback:
                ActivityUtils.openActivity(getActivity(), FeedBackActivity.class);
                break;
            case R.id.tap_user_about:
                ActivityUtils.openActivity(getActivity(), AboutMeActivity.class);
                break;
            case R.id.tap_user_share:
                ((NewMainActivity) getActivity()).sharedApp();
                break;
            case R.id.tap_user_logout:
                // 发送 LOGIN_OUT，NewMainActivity 回到第一个标签
                LoginUtils.loginOut(getActivity());
                reflashUser();
                break;
        }
    }
}
