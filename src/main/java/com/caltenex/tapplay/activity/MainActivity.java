/*
 * Main setup screen where the user picks one of five crack-screen images in a grid, tunes the
 * delay, touch count, video recording and video length, and launches the crack effect as either a
 * normal run or a test. Settings are loaded from SharedPrefenceUtils at creation and shown in the
 * bottom rows. Each seek-bar change comes back through SeekBarStop, which keeps the field, its
 * label, the ControlConstant singleton and the stored preference in step. Both start buttons may
 * first show a notice dialog whose confirm callback calls startCrack, which hands the current
 * fields to ShowViewUtils or the library's ControlConstant and then finishes every tracked
 * activity. A broadcast receiver, registered in onCreate and unregistered in onDestroy, switches
 * the running and idle panels and reloads the picture list after an unlock.
 */
package com.caltenex.tapplay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltenex.crackscreenlibrary.ShowViewUtils;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.base.MyApplication;
import com.caltenex.tapplay.custormview.MyGridView;
import com.caltenex.tapplay.custormview.MyToast;
import com.caltenex.tapplay.interfaces.NoticesListenser;
import com.caltenex.tapplay.interfaces.UpdateSettingListenser;
import com.caltenex.tapplay.interfaces.sharedListenser;
import com.caltenex.tapplay.service.ControlConstant;
import com.caltenex.tapplay.utils.BitmapCompressTools;
import com.caltenex.tapplay.utils.PermissionUtils;
import com.caltenex.tapplay.utils.PictureBean;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides view clicks, it acts as the notice dialog's listener (confirm and cancel) and the
 * seek-bar dialog's listener (SeekBarStop).
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, NoticesListenser, UpdateSettingListenser {
    private Button btn_start, btn_stop, btn_test;
    private LinearLayout ll_time, ll_click, ll_video, notice_layout, ll_length;
    private TextView tv_time, tv_click_count, tv_video_open, tv_video_length;// 下方设置信息
    /**
     * time and count are the delay in seconds and the taps required; they default to 5 and 3 and
     * are what startCrack passes to ShowViewUtils.
     */
    private int time, count;
    private MyGridView gridView;
    /**
     * isShow of 0 means the start notice has not been confirmed, so the start buttons open the
     * dialog. isShowNotice of 0 hides the banner. opens is 1 while recording is on. start_type
     * holds which button was pressed, so it is still known when the dialog confirms later.
     */
    private int isShow, isShowNotice, opens, vLength,start_type=3;// 显示开关提示返回是否继续显示
    private Button btn_go_permission; // 权限提示按钮
    private List<PictureBean> listPic;// 图片列表
    private GridViewAdapter gridViewAdapter;
    // 正在运行的
    private RelativeLayout crack_running; // 碎屏中
    private ImageView user_help, video_recoder,close_notice;
    private ScrollView no_running;
    private ControlConstant controlConstant; // 静态变量控制
    /**
     * Only message code the handler reacts to; any other code is ignored.
     */
    private final int UPDATEUI = 0x123456;
    /**
     * Index of the grid cell most recently tapped.
     */
    private int clickedPosition;
    private Boolean isRunning = false;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPDATEUI:
                    gridViewAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // Defaults: notice not yet confirmed (0), banner visible (1).
        isShow = SharedPrefenceUtils.getConfigSetting("isshow", 0);
        isShowNotice = SharedPrefenceUtils.getConfigSetting("close", 1);

        // The adapter keeps this same list object, so selection flags changed in the click
        // listener are visible to it without copying.
        listPic = getLocalList();

        gridViewAdapter = new GridViewAdapter(listPic);
        gridView.setAdapter(gridViewAdapter);

        // Reads the library's static flag, so reopening the screen while the effect is active
        // shows the stop panel instead of the setup panel.
        isRunning = com.caltenex.crackscreenlibrary.ControlConstant.isShown;
        if(isRunning){
            crack_running.setVisibility(View.VISIBLE);
            no_running.setVisibility(View.INVISIBLE);
        }else{
            crack_running.setVisibility(View.GONE);
            no_running.setVisibility(View.VISIBLE);
        }

        // The banner stays hidden only after the user closed it, which stores "close" as 0.
        if (isShowNotice == 0) {
            notice_layout.setVisibility(View.GONE);
        }

        controlConstant = ControlConstant.getIstance();
        // Must follow initView because it writes into the text views looked up there.
        initData();
        registerBoradcastReceiver();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                clickedPosition = position;
                // A value of 1 means the image is usable; the adapter draws the lock overlay for
                // 0.
                if (listPic.get(clickedPosition).getIsLocked() == 1) { // 点击切换图片
                    ControlConstant.getIstance().setPic_id(listPic.get(position).getResId());
                    // Builds an android.resource URI from the package name and drawable id;
                    // startCrack uses it as the image to show.
                    ScreenConfigSetting.CurrentCrackScreenUrl = "android.resource://" + getPackageName() + "/" + listPic.get(position).getResId();
                    // Tapping the already selected image skips the loop and the redraw. Otherwise
                    // exactly one item ends up selected; tapping index 2 sets items 0, 1, 3 and 4
                    // to false and item 2 to true.
                    if (!listPic.get(clickedPosition).getSelect()) {
                        for (int i = 0; i < listPic.size(); i++) {
                            if (clickedPosition == i) {
                                listPic.get(i).setSelect(true);
                            } else {
                                listPic.get(i).setSelect(false);
                            }
                        }
                        // The redraw goes through the handler as an UPDATEUI message instead of
                        // calling the adapter directly.
                        Message msg = Message.obtain();
                        msg.what = UPDATEUI;
                        handler.sendMessage(msg);
                    }

                } else {// 点击没解锁的图片,显示弹框
                    // For a locked image, the grid is refreshed later by the receiver when
                    // START_UPDATE_UI_LOCKED_SUCCESS arrives, not by this dialog's listener.
                    MyToast.showToast(getApplicationContext(), "需要分享本APP至朋友圈后即可解锁使用！");
                    SpDialogUtils.getIstance().showDialogShared(MainActivity.this, new sharedListenser() {
                        @Override
                        public void friendShare() {

                        }
                    });
                }
            }
        });

    }

    private void initData() {
        // Defaults are a 5 s delay, 3 taps, recording off and a 30 s video. The '' suffix marks
        // seconds in the labels.
        time = SharedPrefenceUtils.getConfigSetting("time", 5);
        count = SharedPrefenceUtils.getConfigSetting("count", 3);
        opens = SharedPrefenceUtils.getConfigSetting("opens", 0);
        vLength = SharedPrefenceUtils.getConfigSetting("vlength", 30);
        tv_time.setText(time + "''");
        tv_click_count.setText(count + "");
        tv_video_open.setText(opens == 1 ? "开" : "关");
        tv_video_length.setText(vLength + "''");
    }

    /**
     * 初始化页面
     */
    private void initView() {
        gridView = findViewById(R.id.picture_select);
        btn_test = findViewById(R.id.btn_test);
        btn_start = findViewById(R.id.btn_start);
        ll_time = findViewById(R.id.ll_time);
        ll_click = findViewById(R.id.ll_click);
        ll_video = findViewById(R.id.ll_video);
        ll_length = findViewById(R.id.ll_length);
        tv_time = findViewById(R.id.start_time);
        tv_click_count = findViewById(R.id.click_count);
        tv_video_open = findViewById(R.id.video_open);
        tv_video_length = findViewById(R.id.video_length);

        crack_running = findViewById(R.id.crack_runing);
        no_running = findViewById(R.id.no_running);
        btn_stop = findViewById(R.id.stop_service);
        btn_go_permission = findViewById(R.id.go_permission);
        user_help = findViewById(R.id.user_help);
        video_recoder = findViewById(R.id.video_recoder);
        notice_layout = findViewById(R.id.notice_layout);
        close_notice = findViewById(R.id.close_notice);

        // The help and recording icons open InfoActivity and VideoActivity directly; every other
        // control is routed to onClick(View).
        user_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, InfoActivity.class);
                startActivity(intent);
            }
        });

        video_recoder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, VideoActivity.class);
                startActivity(intent);
            }
        });

        btn_stop.setOnClickListener(this);
        btn_test.setOnClickListener(this);
        btn_start.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_click.setOnClickListener(this);
        ll_video.setOnClickListener(this);
        ll_length.setOnClickListener(this);
        close_notice.setOnClickListener(this);
        btn_go_permission.setOnClickListener(this);

    }

    /**
     * 获得本地图片列表
     */
    private List<PictureBean> getLocalList() {
        // The first three images are always unlocked. The last two take the "isShareFriend"
        // preference, 0 until sharing unlocks them; the receiver calls this again so a newly saved
        // value is picked up.
        List<PictureBean> list = new ArrayList<PictureBean>();
        int shared = SharedPrefenceUtils.getConfigSetting("isShareFriend", 0); // 分享后解锁
        list.add(new PictureBean(R.drawable.local_crack_1, 1));
        list.add(new PictureBean(R.drawable.local_crack_2, 1));
        list.add(new PictureBean(R.drawable.local_crack_3, 1));
        list.add(new PictureBean(R.drawable.local_crack_4, shared));
        list.add(new PictureBean(R.drawable.local_crack_5, shared));
        return list;
    }


    /**
     * 注册广播接收者
     */
    public void registerBoradcastReceiver() {
        // Listens for the effect being hidden and for a successful unlock.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ControlConstant.HIDE_STOP_VIEW);
        filter.addAction(ControlConstant.START_UPDATE_UI_LOCKED_SUCCESS);
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The effect has ended elsewhere, so the idle setup panel is shown again.
            if (action.equals(ControlConstant.HIDE_STOP_VIEW)) {
                crack_running.setVisibility(View.GONE);
                no_running.setVisibility(View.VISIBLE);
            } else if (action.equals(ControlConstant.START_UPDATE_UI_LOCKED_SUCCESS)) { // 需要更新页面列表的
                // Builds a fresh list and swaps it into the adapter before redrawing, so the two
                // unlocked images lose their lock overlay.
                listPic = getLocalList();
                gridViewAdapter.reflashData(listPic);
                gridViewAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking; onResume and onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_test:
                // start_type is recorded before the dialog opens, so confirm() starts the right
                // mode. Once isShow is non-zero the dialog is skipped.
                start_type = ControlConstant.TEST_TYPE;
                if (isShow == 0) { // 未显示提醒
                    SpDialogUtils.getIstance().showDialogNotice(this, this);
                } else {
                    startCrack();
                }
                break;
            case R.id.btn_start:
                start_type = ControlConstant.START_TYPE;
                if (isShow == 0) { // 未显示提醒
                    SpDialogUtils.getIstance().showDialogNotice(this, this);
                } else {
                    startCrack();
                }
                break;

            case R.id.ll_time: // 时间显示
                // The "TIME", "CLICK" and "VIDEO_LENGTH" keys are passed back as the ACTION
                // argument of SeekBarStop, which picks the setting to update.
                SpDialogUtils.getIstance().showDialogUpdate(this, "TIME", "时间延迟", "整蛊倒计时", time, time + "''",
                        this);
                break;

            case R.id.ll_click: // 点击次数
                SpDialogUtils.getIstance().showDialogUpdate(this, "CLICK", "触屏", "整蛊前点击屏幕操作次数", count, count + "",
                        this);
                break;
            case R.id.ll_length: // 视频长度
                SpDialogUtils.getIstance().showDialogUpdate(this, "VIDEO_LENGTH", "最大视频长度", "", vLength,
                        vLength + "''",
                        this);
                break;
            case R.id.ll_video: // 是否开启录像
                // Toggles opens between 0 and 1, pushes the new value to the ControlConstant
                // singleton, stores it as "opens" and updates the label.
                if (opens == 0) {
                    opens = 1;
                    ControlConstant.getIstance().setVideo_open(opens);
                    SharedPrefenceUtils.saveConfigSetting("opens", opens);
                    tv_video_open.setText("开");
                } else {
                    opens = 0;
                    ControlConstant.getIstance().setVideo_open(opens);
                    controlConstant.setVideo_open(opens);
                    SharedPrefenceUtils.saveConfigSetting("opens", opens);
                    tv_video_open.setText("关");
                }

                break;
            case R.id.close_notice:
                // Storing 0 under "close" keeps the banner hidden on later launches.
                notice_layout.setVisibility(View.GONE);
                SharedPrefenceUtils.saveConfigSetting("close", 0);
                break;

            case R.id.stop_service:
                // Asks the running effect to stop by broadcast, and switches the panels
                // immediately instead of waiting for HIDE_STOP_VIEW.
                sendBoradCast(ControlConstant.STOP_SUIPING);
                isRunning = false;
                crack_running.setVisibility(View.GONE);
                no_running.setVisibility(View.VISIBLE);
                break;

            case R.id.go_permission:
                // Opens the app's detail settings so the user can grant the floating-window
                // permission the start toast mentions.
                PermissionUtils.getIstance().getAppDetailSettingIntent(this);
                break;

        }
    }

    /**
     * 发送广播
     *
     * @param msg 广播msg
     */
    public void sendBoradCast(String msg) {
        // The intent carries only the action string; receivers filter on that action.
        Intent intent = new Intent(msg);
        sendBroadcast(intent);
    }

    @Override
    public void confirm(int state) {
        // The state chosen in the dialog is stored as "isshow", so a non-zero value skips the
        // dialog on later starts.
        SharedPrefenceUtils.saveConfigSetting("isshow", state);
        this.isShow = state;
        startCrack();
    }

    public void startCrack() {
        // The overlay service reads the library's ControlConstant, not this screen's one.
        ShowViewUtils.setTimeAndCount(time, count);
        // Recording is enabled only when opens equals OPEN_VIDEO.
        ShowViewUtils.setIsRecordingVideo(opens == ControlConstant.OPEN_VIDEO);
        com.caltenex.crackscreenlibrary.ControlConstant.VIDEO_LENGTH = vLength;
        // A normal start shows the effect directly with the selected image. A test copies the
        // image URI into the library constant and broadcasts TEST_SUIPING so a receiver shows it.
        if(start_type == ControlConstant.START_TYPE){
            MyToast.showToast(this, "碎屏将于" + time + "''后执行并且点击" + count + "次后执行。" +
                    "如果条件达到后没有效果，请您到手机的设置或安全中心里授予APP显示悬浮窗的权限。");
            ShowViewUtils.showNormalScreen(ScreenConfigSetting.CurrentCrackScreenUrl, this);
        }else{
            com.caltenex.crackscreenlibrary.ControlConstant.CurrentCrackScreenUrl = ScreenConfigSetting.CurrentCrackScreenUrl;
            sendBoradCast(ControlConstant.TEST_SUIPING);
        }
        // Closes this screen, then every activity tracked in MyApplication.allActivity. The list
        // is cleared afterwards so finished activities are not kept.
        finish();
        for(Activity activity:MyApplication.allActivity){
            activity.finish();
        }
        MyApplication.allActivity.clear();
    }

    @Override
    public void cancel() {
        // Only closes the dialog; isShow is left unchanged, so the next start shows the notice
        // again.
        SpDialogUtils.getIstance().closeNoticeDialog();
    }

    @Override
    public void SeekBarStop(int step, String ACTION) {
        // Each case writes the step to the field, its label, the ControlConstant singleton and
        // preferences, so startCrack and the next launch see the same value. Unknown keys change
        // nothing.
        switch (ACTION) {
            case "TIME":
                this.time = step;
                tv_time.setText(step + "''");
                ControlConstant.getIstance().setTime(step);
                SharedPrefenceUtils.saveConfigSetting("time", step);
                break;
            case "CLICK":
                this.count = step;
                tv_click_count.setText(step + "");
                ControlConstant.getIstance().setClick_total(step);
                SharedPrefenceUtils.saveConfigSetting("count", step);
                break;
            case "VIDEO_LENGTH":
                this.vLength = step;
                tv_video_length.setText(step + "''");
                ControlConstant.getIstance().setVideo_length(step);
                SharedPrefenceUtils.saveConfigSetting("vlength", step);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Draws one square cell per picture, with the lock overlay and selection border taken from
     * each PictureBean.
     */
    class GridViewAdapter extends BaseAdapter {

        List<PictureBean> picBean;
        /**
         * Cell size is computed on the first inflated cell and reused for every later one.
         */
        int width = 0;
        int height = 0;

        GridViewAdapter(List<PictureBean> picBean) {
            this.picBean = picBean;
        }

        /**
         * 刷新列表
         *
         * @param list 新的列表
         */
        void reflashData(List<PictureBean> list) {
            // Only swaps the reference; the caller must call notifyDataSetChanged afterwards, as
            // the receiver does.
            this.picBean = list;
        }

        @Override
        public int getCount() {
            return picBean.size();
        }

        @Override
        public Object getItem(int item) {
            return picBean.get(item);
        }

        @Override
        public long getItemId(int id) {
            return picBean.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;

            if (view == null) {
                // A new cell is inflated only when no recycled view is passed in. Its holder is
                // stored as the view's tag, so recycled cells skip findViewById.
                view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.grid_view_item, null);
                holder = new ViewHolder();
                holder.imageButton = view.findViewById(R.id.videoItem);
                holder.imageLock = view.findViewById(R.id.locked);
                // Cell size is taken once from the parent width split into three square columns,
                // e.g. 1080 px gives 360x360. If the grid has not been laid out yet, getWidth() is
                // 0, so the screen width (the grid's full width) is split instead.
                if (width == 0) {
                    width = (parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels) / 3;
                    height = width;
                }
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(width, height);
                view.setLayoutParams(param);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The lock icon shows for isLocked 0. The selected cell gets the red rounded
            // background and all others the default one.
            if (picBean.get(position).getIsLocked() == 0) {
                holder.imageLock.setVisibility(View.VISIBLE);
            } else {
                holder.imageLock.setVisibility(View.GONE);
            }
            if (picBean.get(position).getSelect()) {
                holder.imageButton.setBackgroundResource(R.drawable.roundredstyle);
            } else {
                holder.imageButton.setBackgroundResource(R.drawable.rounddefaluttyle);
            }

            // Bitmaps are cached in MyApplication.mImageCache under the drawable id as a string.
            // On a miss, the image is decoded down-sampled for a 150x150 target and stored, so
            // later redraws reuse it.
            if (MyApplication.mImageCache.get(String.valueOf(listPic.get(position).getResId())) != null) {
                Log.e("图片缓存--", "存在");
                holder.imageButton.setImageBitmap(MyApplication.mImageCache.get(String.valueOf(listPic.get(position).getResId())));
            } else {
                Log.e("图片缓存--", "不存在");
                Bitmap bitmap = BitmapCompressTools.decodeSampledBitmapFromResource(getResources(), listPic.get(position)
                        .getResId(), 150, 150);
                MyApplication.mImageCache.put(String.valueOf(listPic.get(position).getResId()), bitmap);
                holder.imageButton.setImageBitmap(bitmap);
            }


            return view;
        }
    }

    /**
     * Holds a cell's image and lock views so recycled cells can be rebound without looking them up
     * again.
     */
    class ViewHolder {
        ImageView imageButton;
        ImageView imageLock;
    }

}
