/*
 * Hosts the app's main screen: a swipe-locked pager of fragments under a bottom tab bar, plus a
 * settings icon, with the views injected by the generated binder. onCreate picks one of four tab
 * setups from two ConfigSetting flags. Each setup fills mTabEntities and mFragments, and the
 * matching initFrament method attaches a MyPagerAdapter reading mFragments and a tab listener that
 * moves the pager. It also records the screen size and status bar height into shared settings,
 * queues a delayed jump to a recorded video and a delayed sound load, and listens for a logout
 * broadcast between onCreate and onDestroy. Back presses use a two-press exit, and sharing goes
 * through the Umeng share board.
 */
package com.caltenex.tapplay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.caltenex.crackscreenlibrary.ShowViewUtils;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.base.LoginUtils;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.custormview.MyNoScrollViewPager;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.entity.TabEntity;
import com.caltenex.tapplay.interfaces.sharedListenser;
import com.caltenex.tapplay.newsmodule.utils.ConfigSetting;
import com.caltenex.tapplay.newsmodule.utils.NetWorkUtil;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.ActivityUtils;
import com.caltenex.tapplay.utils.DensityUtil;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.caltenex.tapplay_new.base.BaseActivity;
import com.caltenex.tapplay.fragment.ShouYeFragment;
import com.caltenex.tapplay_new.fragement.TapUserPage;
import com.flyco.tablayout.CommonTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NewMainActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so none of these views may be touched before that
     * call.
     */
    @BindView(R.id.main_bottom)
    CommonTabLayout mTabLayout_bottom;
    @BindView(R.id.vp)
    MyNoScrollViewPager mViewPager;
    @BindView(R.id.setting_action)
    ImageView setting_action;

    /**
     * Two-press exit flag: the first back press sets it and a timer clears it 3000 ms later, so
     * only a second press inside that window quits.
     */
    private Boolean isQuit = false;
    private static final int RC_CAMERA_AND_WIFI = 200;
    private int RC_CAMERA_AND_LOCATION = 217265;


    /**
     * Tab labels for the four flag combinations, two entries each; MyPagerAdapter.getPageTitle
     * reads mTitles whichever set was used.
     */
    private String[] mTitles = {"整蛊","设置"};
    private String[] mTitles2 = {"整蛊", "设置"};
    private String[] mTitles3 = {"整蛊", "设置"};
    private String[] mTitles4 = {"整蛊", "设置"};

    /**
     * Entry i of a title array and of its matching selected and unselected icon arrays together
     * form tab i.
     */
    private int[] mIconUnselectIds = {
            R.drawable.zg0, R.drawable.my0};
    private int[] mIconSelectIds = {
            R.drawable.zg1, R.drawable.my1};

    private int[] mIconUnselectIds2 = {
            R.drawable.zg0, R.drawable.my0};
    private int[] mIconSelectIds2 = {
            R.drawable.zg1, R.drawable.my1};

    private int[] mIconUnselectIds3 = {
            R.drawable.zg0,R.drawable.my0};
    private int[] mIconSelectIds3 = {
            R.drawable.zg1,R.drawable.my1};

    private int[] mIconUnselectIds4 = {
            R.drawable.zg0,R.drawable.my0};
    private int[] mIconSelectIds4 = {
            R.drawable.zg1,R.drawable.my1};

    /**
     * Both lists are filled in onCreate in the same order, because tab i must drive fragment i in
     * the pager.
     */
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        ActivityUtils.allActivity.add(this);
        // Must follow setContentView, since the binder looks the views up in the inflated layout;
        // every branch below depends on the bound views.
        ButterKnife.bind(this);
        getWindowPx();
        // Branches on isOpenWaWaHide and isOpenGameStore. Every branch adds the same two fragments
        // and differs only in the title/icon set and the initFrament method it calls. Example:
        // both flags true takes this first branch and ends in initFramentALL.
        if(ConfigSetting.isOpenWaWaHide&&ConfigSetting.isOpenGameStore){
            int len = mTitles.length;
            // The loop bound comes from the title array, so each icon array must be at least that
            // long or indexing throws.
            for (int i = 0; i < len; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            }
            mFragments.add(new ShouYeFragment());
            mFragments.add(new TapUserPage());
            mTabLayout_bottom.setTabData(mTabEntities);
            initFramentALL();  //娃娃机和游戏都显示
        }else if(ConfigSetting.isOpenWaWaHide&&!ConfigSetting.isOpenGameStore){
            int len = mTitles2.length;
            for (int i = 0; i < len; i++) {
                mTabEntities.add(new TabEntity(mTitles2[i], mIconSelectIds2[i], mIconUnselectIds2[i]));
            }
            mFragments.add(new ShouYeFragment());
            mFragments.add(new TapUserPage());
            mTabLayout_bottom.setTabData(mTabEntities);
            initFramentWAWA();
        }else if(ConfigSetting.isOpenGameStore&&!ConfigSetting.isOpenWaWaHide){
            int len = mTitles3.length;
            for (int i = 0; i < len; i++) {
                mTabEntities.add(new TabEntity(mTitles3[i], mIconSelectIds3[i], mIconUnselectIds3[i]));
            }
            mFragments.add(new ShouYeFragment());
            mFragments.add(new TapUserPage());
            mTabLayout_bottom.setTabData(mTabEntities);
            initFramentStore(); //游戏显示
        }else{
            int len = mTitles4.length;
            for (int i = 0; i < len; i++) {
                mTabEntities.add(new TabEntity(mTitles4[i], mIconSelectIds4[i], mIconUnselectIds4[i]));
            }
            mFragments.add(new ShouYeFragment());
            mFragments.add(new TapUserPage());
            initFramentNoWaWaAndStore(); //都不显示
        }
        // Paired with unregisterReceiver in onDestroy.
        registerBoradcastReceiver();

        try{
            // getIdentifier returns 0 when the platform has no such dimen, and
            // getDimensionPixelSize then throws. The catch turns that, or a failure in the check
            // below, into a toast.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen","android");
            int height = getResources().getDimensionPixelSize(resourceId);
            // Stored in dp rather than px.
            ConfigSetting.statusBarHeight=DensityUtil.px2dip(this,height);
            Log.e("状态栏0",height+"---"+DensityUtil.px2dip(this,height));

            // The dialog is shown only when this check returns false. Its callback passes this
            // activity to c.
            if (!d.a.a.b_2.a(this)) {
                SpDialogUtils.getIstance().showDialogPermiss(this, new sharedListenser() {
                    @Override
                    public void friendShare() {
                        d.a.a.b_2.c(NewMainActivity.this);
                    }
                });
            }
        }catch (Exception e){
            MyToast.showToast("悬浮窗权限检测失败！");
        }

        // Runs only when a recording is flagged as successful and its path is non-empty.
        if(com.caltenex.crackscreenlibrary.ControlConstant.isRecordVideoSuccess&&!com.caltenex.crackscreenlibrary.ControlConstant.currentVideoPath.equals("")){
            //跳转到视频播放界面
            Timer timer = new Timer();
            // Fires once, 1000 ms later, on the Timer's own thread. Clearing the flag and the path
            // afterwards stops a later onCreate from opening the same video again.
            timer.schedule(new TimerTask() {
                public void run() {
                    Intent intent = new  Intent();
                    intent.putExtra("PATH",com.caltenex.crackscreenlibrary.ControlConstant.currentVideoPath);
                    intent.setClass(NewMainActivity.this,PlayVideoActivity.class);
                    startActivity(intent);

                    com.caltenex.crackscreenlibrary.ControlConstant.isRecordVideoSuccess = false;
                    com.caltenex.crackscreenlibrary.ControlConstant.currentVideoPath = "";
                }
            }, 1000);
        }

        // Loads twelve raw sounds 2000 ms after creation, off the main thread. The order of the
        // adds fixes each sound's index in ScreenConfigSetting.soundId, and each new creation of
        // this activity appends another twelve ids.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                ScreenConfigSetting.soundId.add(ScreenConfigSetting.soundPool.load(NewMainActivity.this,R.raw.cat4, 1));
                ScreenConfigSetting.soundId.add(ScreenConfigSetting.soundPool.load(NewMainActivity.this,R.raw.cat3, 1));
                ScreenConfigSetting.soundId.add(ScreenConfigSetting.soundPool.load(NewMainActivity.this,R.raw.cat2, 1));
                ScreenConfigSetting.soundId.add(ScreenConfigSetting.soundPool.load(NewMainActivity.this,R.raw.cat, 1));

                ScreenConfigSetting.soundId.add(ScreenConfigSetting.soundPool.load(NewMainActivity.this,R.raw.bihu, 1));
                ScreenConfigSetting.soundId.add(ScreenConfigSetting.soundPool.load(NewMainActivity.this,R.raw.bihu2, 1));
                ScreenConfigSetting.soundId.add(ScreenConfigSetting.soundPool.load(NewMainActivity.this,R.raw.bihu3, 1));
                ScreenConfigSetting.soundId.add(ScreenConfigSetting.soundPool.load(NewMainActivity.this,R.raw.bihu4, 1));

                ScreenConfigSetting.soundId.add(ScreenConfigSetting.soundPool.load(NewMainActivity.this,R.raw.qingwa, 1));
                ScreenConfigSetting.soundId.add(ScreenConfigSetting.soundPool.load(NewMainActivity.this,R.raw.tuzi, 1));

                ScreenConfigSetting.soundId.add(ScreenConfigSetting.soundPool.load(NewMainActivity.this,R.raw.xiyiyellow, 1));
                ScreenConfigSetting.soundId.add(ScreenConfigSetting.soundPool.load(NewMainActivity.this,R.raw.xiyi2, 1));
            }
        }, 2000);

        ShowViewUtils.initData(getClass(),this);
    }




    /**
     * Attaches the adapter, then sets the tab data and a tab listener that drives the pager; the
     * pager starts on page 0.
     */
    private void initFramentNoWaWaAndStore(){
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mTabLayout_bottom.setTabData(mTabEntities);

        mTabLayout_bottom.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Stops any playing video before every switch, so playback does not carry on under
                // a page that is no longer shown.
                JZVideoPlayer.releaseAllVideos();
                // Logs one analytics event per known position; any other position logs nothing.
                switch (position){
                    case 0:
                        MobclickAgent.onEvent(NewMainActivity.this,"zhenggu");
                        break;
                    case 1:
                        MobclickAgent.onEvent(NewMainActivity.this,"duanzi");
                        break;
                    case 2:
                        MobclickAgent.onEvent(NewMainActivity.this,"shequ");
                        break;
                    case 3:
                        MobclickAgent.onEvent(NewMainActivity.this,"wode");
                        break;
                }
                // Position 3 needs login. When logged out, the tab highlight snaps back to the
                // pager's current page and the login screen opens. Example: on page 0, tapping tab
                // 3 while logged out leaves page 0 shown and starts LoginActivity.
                if(position==3){
                    //我的界面
                    if(LoginUtils.isLogin) {
                        // Passing false switches pages without the scroll animation.
                        mViewPager.setCurrentItem(position, false);
                    }else{
                        mTabLayout_bottom.setCurrentTab(mViewPager.getCurrentItem());
                        ActivityUtils.openActivity(NewMainActivity.this, LoginActivity.class);
                    }
                }else{
                    mViewPager.setCurrentItem(position, false);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to four pages on each side of the current one alive instead of rebuilding their
        // views.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0,false);
    }

    /**
     * Same wiring as initFramentNoWaWaAndStore, but the listener treats position 4 as an action
     * button and position 5 as a login-only page.
     */
    private void initFramentALL(){
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mTabLayout_bottom.setTabData(mTabEntities);

        mTabLayout_bottom.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                JZVideoPlayer.releaseAllVideos();
                switch (position){
                    case 0:

                        MobclickAgent.onEvent(NewMainActivity.this,"zhenggu");

                        break;
                    case 1:

                        MobclickAgent.onEvent(NewMainActivity.this,"duanzi");

                        break;
                    case 2:

                        MobclickAgent.onEvent(NewMainActivity.this,"shequ");

                        break;
                    case 3:

                        MobclickAgent.onEvent(NewMainActivity.this,"game");

                        break;
                    case 4:

                        MobclickAgent.onEvent(NewMainActivity.this,"bottomzhuawawa");

                        break;
                    case 5:

                        MobclickAgent.onEvent(NewMainActivity.this,"wode");

                        break;

                }
                // Both positions need login. Position 4 never becomes a page: the highlight snaps
                // back to the pager's page, and H5PayActivity opens only when the network is
                // connected and isOpenWaWa is set; otherwise a toast is shown. Position 5 moves
                // the pager when the user is logged in.
                if(position==4||position==5){
                    //我的界面
                    if(LoginUtils.isLogin) {
                        if(position==4){
                            //中间键
                            mTabLayout_bottom.setCurrentTab(mViewPager.getCurrentItem());
                            if(NetWorkUtil.isNetworkConnected(NewMainActivity.this)){
                                if(ConfigSetting.isOpenWaWa){
                                    ActivityUtils.openActivity(NewMainActivity.this,H5PayActivity.class);
                                }else{
                                    MyToast.showToast("娃娃机系统维护中");
                                }
                            }else{
                                MyToast.showToast("请检查您的网络连接");
                            }
                        }else {
                            mViewPager.setCurrentItem(position, false);
                        }
                    }else{
                        mTabLayout_bottom.setCurrentTab(mViewPager.getCurrentItem());
                        ActivityUtils.openActivity(NewMainActivity.this, LoginActivity.class);
                    }
                }else{
                    mViewPager.setCurrentItem(position, false);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0,false);
    }

    /**
     * Variant whose listener logs five positions and requires login only for position 4.
     */
    private void initFramentStore(){
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mTabLayout_bottom.setTabData(mTabEntities);

        mTabLayout_bottom.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                JZVideoPlayer.releaseAllVideos();
                switch (position){
                    case 0:
                        MobclickAgent.onEvent(NewMainActivity.this,"zhenggu");
                        break;
                    case 1:
                        MobclickAgent.onEvent(NewMainActivity.this,"duanzi");
                        break;
                    case 2:
                        MobclickAgent.onEvent(NewMainActivity.this,"shequ");
                        break;
                    case 3:
                        MobclickAgent.onEvent(NewMainActivity.this,"game");
                        break;
                    case 4:
                        MobclickAgent.onEvent(NewMainActivity.this,"wode");
                        break;
                }
                if(position==4){
                    //我的界面
                    if(LoginUtils.isLogin) {
                        mViewPager.setCurrentItem(position, false);
                    }else{
                        mTabLayout_bottom.setCurrentTab(mViewPager.getCurrentItem());
                        ActivityUtils.openActivity(NewMainActivity.this, LoginActivity.class);
                    }
                }else{
                    mViewPager.setCurrentItem(position, false);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0,false);
    }

    /**
     * Variant in which position 3 is the action button that opens H5PayActivity and position 4 is
     * the login-only page, matching positions 4 and 5 in initFramentALL.
     */
    private void initFramentWAWA(){
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mTabLayout_bottom.setTabData(mTabEntities);

        mTabLayout_bottom.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                JZVideoPlayer.releaseAllVideos();
                switch (position){
                    case 0:

                        MobclickAgent.onEvent(NewMainActivity.this,"zhenggu");

                        break;
                    case 1:

                        MobclickAgent.onEvent(NewMainActivity.this,"duanzi");

                        break;
                    case 2:

                        MobclickAgent.onEvent(NewMainActivity.this,"shequ");

                        break;
                    case 3:

                        MobclickAgent.onEvent(NewMainActivity.this,"bottomzhuawawa");

                        break;
                    case 4:

                        MobclickAgent.onEvent(NewMainActivity.this,"wode");

                        break;
                }
                // Example: logged in, with network and isOpenWaWa set, tapping 3 while page 0
                // shows keeps page 0 and starts H5PayActivity. With no network only the toast
                // appears.
                if(position==3||position==4){
                    //我的界面
                    if(LoginUtils.isLogin) {
                        if(position==3){
                            //中间键
                            mTabLayout_bottom.setCurrentTab(mViewPager.getCurrentItem());
                            if(NetWorkUtil.isNetworkConnected(NewMainActivity.this)){
                                if(ConfigSetting.isOpenWaWa){
                                    ActivityUtils.openActivity(NewMainActivity.this,H5PayActivity.class);
                                }else{
                                    MyToast.showToast("娃娃机系统维护中");
                                }
                            }else{
                                MyToast.showToast("请检查您的网络连接");
                            }
                        }else {
                            mViewPager.setCurrentItem(position, false);
                        }
                    }else{
                        mTabLayout_bottom.setCurrentTab(mViewPager.getCurrentItem());
                        ActivityUtils.openActivity(NewMainActivity.this, LoginActivity.class);
                    }
                }else{
                    mViewPager.setCurrentItem(position, false);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0,false);
    }

    /*
    切换到社区页
     */
    public void goCommunity(){
        // Moves both the tab highlight and the pager to index 2. Unlike the tab listeners,
        // setCurrentItem here uses the default smooth scroll.
        mTabLayout_bottom.setCurrentTab(2);
        mViewPager.setCurrentItem(2);
    }



    /**
     * Subscribes mBroadcastReceiver to LOGIN_OUT only; onCreate calls it once, matching the single
     * unregister in onDestroy.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ControlConstant.LOGIN_OUT);
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Serves the fragments already built in mFragments rather than creating new ones in getItem.
     * FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
     * position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * The body is empty and does not call the superclass, so a page that moves past the
         * offscreen limit keeps its fragment attached instead of having it detached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles by position, so a position beyond its length throws.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }
    }

    /**
     * Reached through the binder's debouncing listener. setting_action opens SettingActivity, and
     * any other id does nothing.
     */
    @OnClick({R.id.setting_action})
    public void onclick(View v){
        switch (v.getId()) {
            case R.id.setting_action:
               ActivityUtils.openActivity(this, SettingActivity.class);

                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back reaches exit() only when JZVideoPlayer.backPress() returns false; otherwise the press ends here.
        if(!JZVideoPlayer.backPress()) {
            exit();
        }
    }

    /**
     * Example: a first press at 0 ms shows the toast and sets isQuit, and a second press at 2000
     * ms quits. A press at 3500 ms instead starts the cycle again, because the timer cleared the
     * flag at 3000 ms.
     */
    public void exit() {
        if (!isQuit) {

            Timer timer = new Timer();
            isQuit = true;
            Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();

            timer.schedule(new TimerTask() {
                public void run() {
                    // Runs on the Timer thread, while exit reads the flag on the main thread.
                    isQuit = false;
                }
            }, 3000);

        } else {
            finish();
            // Ends the whole process right after finish, so every other activity in it stops as
            // well.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    /**
     * Reads the default display size in pixels and copies it into both ConfigSetting and
     * ScreenConfigSetting. onCreate calls it before the tabs are built.
     */
    public void getWindowPx(){
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int  height = wm.getDefaultDisplay().getHeight();
        Log.e("宽高",width+"--"+height);
        ScreenConfigSetting.width=width;
        ConfigSetting.width = width;
        ConfigSetting.height = height;
        ScreenConfigSetting.height = height;

    }

    /**
     * On logout, returns to the first page so that the pager leaves any login-only page.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ControlConstant.LOGIN_OUT)) {
                mTabLayout_bottom.setCurrentTab(0);
                mViewPager.setCurrentItem(0);

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the video players, then drops the receiver registered in onCreate.
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // register and unregister calls must stay matched.
        JZVideoPlayer.releaseAllVideos();
        //注销广播
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so that the analytics SDK can track the session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Opens the share board with five platforms; choosing one runs shareBoardlistener, which
     * builds the share and sends it.
     */
    public void sharedApp(){
        // An exception while opening the share board is reported to the user.
        try {
            new ShareAction(NewMainActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback(shareBoardlistener).open();
        }catch (Exception e){
            MyToast.showToast(NewMainActivity.this, "分享失败");
        }
    }
    /**
     * Builds a web share from ScreenConfigSetting.sharedUrl with a fixed title, description and
     * remote thumbnail, then shares it to the chosen platform with umShareListener as the
     * callback. umShareListener is declared after this field but is read only when onclick runs,
     * by which time every field initializer has finished.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform shareBoardConfig, SHARE_MEDIA platform) {
            UMImage image = new UMImage(NewMainActivity.this, "http://images.example/screen/maoshared.png");
            Log.e("分享", ScreenConfigSetting.sharedUrl);
            UMWeb web = new UMWeb(ScreenConfigSetting.sharedUrl);
            web.setTitle("哇！我在手机桌面上养了只猫!");
            web.setThumb(image);
            web.setDescription("各种手机神特效等你探索！");

            new ShareAction(NewMainActivity.this).setPlatform(platform).setCallback(umShareListener).withMedia(web).share();
        }
    };
    /**
     * Only a successful result gives the user feedback; start, error and cancel do nothing.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyToast.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the share SDK can complete platform logins and shares that
        // come back through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
