/*
 * Shows the recorded videos from the app's folder on external storage in a grid, lets the user
 * play, select and delete them, and switches video recording on or off. onCreate binds the layout,
 * sets up the grid and the switch, and starts a background scan of the folder. When the scan
 * finishes it posts a message to the handler, which gives the list to the adapter and swaps the
 * progress bar for the content. The edit and complete menu items toggle a mode with checkboxes and
 * a select-all/delete bar. The recording switch asks for permissions through the base activity,
 * and the permission callback saves the choice and passes it to ShowViewUtils.
 */
package com.caltenex.tapplay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.caltenex.crackscreenlibrary.ShowViewUtils;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MyGridView;
import com.caltenex.tapplay.utils.FileUtils;
import com.caltenex.tapplay.utils.ScreenConfigSetting;
import com.caltenex.tapplay.utils.SharedPrefenceUtils;
import com.caltenex.tapplay.utils.SpDialogUtils;
import com.caltenex.tapplay.utils.VideoBean;
import com.caltenex.tapplay_new.adapter.VideoGridViewAdapter;
import com.caltenex.tapplay_new.base.BaseActivity;
import com.caltenex.tapplay_new.utils.Constants;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so one opened Camera is shared by all instances. safeCameraOpen releases any held
     * camera before opening another.
     */
    private static Camera camera = null;

    private RelativeLayout back;
    private GridView videoGridView;

    /**
     * Replaced by the scan result on the background thread. The handler later reads it, which is
     * why it checks for null there.
     */
    private List<VideoBean> listVideo = new ArrayList<VideoBean>();

    /**
     * The message code posted by the scan task. handleMessage reacts only to this value.
     */
    private final int UPDATE_DATA = 1193046;

    @BindView(R.id.recoding_video)
    SwitchButton recoding_video;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.content)
    View content;

    /**
     * Stored in onPrepareOptionsMenu and null until then, so checkOptionMenu does nothing before
     * the menu exists.
     */
    private Menu menu = null;

    @BindView(R.id.editContent)
    View editContent;

    @BindView(R.id.selectAllBtn)
    Button selectAllBtn;
    @BindView(R.id.deleteBtn)
    Button deleteBtn;

    /**
     * Request code shared by the recording permission request and the prompt to open settings.
     */
    private int REQ_CAMERA_AND_EXTERNAL_STORAGE = 1144;

    VideoGridViewAdapter videoGridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("录制视频");

        ButterKnife.bind(this);
        initViews();
        // The scan runs off the main thread. When it ends, the handler hides the progress bar and
        // shows the content.
        new QueryAnsyTask(handler).execute();
        // The notice dialog appears only while the isAppear preference is false, which is also its
        // default. The close callback is empty, so this code does not set the flag.
        if (!SharedPrefenceUtils.getValue("isAppear", false)) {
            SpDialogUtils.getIstance().showNoticeViewDialog(this, () -> {

            });
        }
    }

    private void initViews() {

        videoGridView = findViewById(R.id.videotape_video);
        videoGridViewAdapter = new VideoGridViewAdapter(listVideo, this);
        videoGridView.setAdapter(videoGridViewAdapter);
        // Tapping a tile opens PlayVideoActivity with that video's path in the PATH extra.
        videoGridView.setOnItemClickListener((parent, view, position, id) -> {
            VideoBean item = videoGridViewAdapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("PATH", item.getVideoPath());
            intent.setClass(VideoActivity.this, PlayVideoActivity.class);
            startActivity(intent);
        });

        recoding_video = findViewById(R.id.recoding_video);
        // The saved state is applied before the listener is attached, so restoring it does not
        // trigger a permission request.
        recoding_video.setChecked(SharedPrefenceUtils.getValue("isRecordingVideo", false));
        recoding_video.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                // The result of the permission request arrives in callback.
                performCodeWithPermission("录制视频需要相机和读取文件权限", REQ_CAMERA_AND_EXTERNAL_STORAGE, Constants.videoPerms, callback);
            } else {
                // Turning recording off goes through the same path as a refused permission, which
                // clears the saved flag and the library's isRecordingVideo.
                callback.noPermission(false);
            }
        });

        // The activity handles both buttons of the edit bar in onClick.
        selectAllBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
    }

    /**
     * Releases the camera and sets the private reference to null.
     */
    private void releaseCameraAndPreview() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * @param id 摄像头id
     * @return 打开摄像头成功与否
     */
    @SuppressLint("NewApi")
    private boolean safeCameraOpen(int id) {
        // Returns false both when Camera.open throws, which is logged, and when it returns null.
        boolean qOpened = false;
        try {
            releaseCameraAndPreview();
            camera = Camera.open(id);
            qOpened = (camera != null);
        } catch (Exception e) {
            Logger.e(e, e.toString());
        }
        return qOpened;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_avtivity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // Returns true for edit and complete. Any other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.edit:
                editMenuClick();
                break;
            case R.id.complete:
                completeMenuClick();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the reference is refreshed and the items are
        // reset to the non-edit state.
        this.menu = menu;
        checkOptionMenu(false);
        return super.onPrepareOptionsMenu(menu);
    }

    //点击编辑按钮,调出编辑界面
    private void editMenuClick() {
        // Edit mode is refused while the scan is still running, which the visible progress bar
        // signals.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
            return;

        checkOptionMenu(true);
        videoGridViewAdapter.showCheckBox(true);
        editContent.setVisibility(View.VISIBLE);
    }

    //点击完成按钮
    private void completeMenuClick() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE)
            return;

        checkOptionMenu(false);
        videoGridViewAdapter.showCheckBox(false);
        editContent.setVisibility(View.GONE);
    }

    /**
     * Depends on the menu resource order: item 0 is visible outside edit mode and item 1 inside
     * it, so only one of them shows at a time.
     */
    private void checkOptionMenu(boolean isEditMode) {
        if (null != menu) {
            if (isEditMode) {
                menu.getItem(0).setVisible(false);
                menu.getItem(1).setVisible(true);
            } else {
                menu.getItem(1).setVisible(false);
                menu.getItem(0).setVisible(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectAllBtn:
                videoGridViewAdapter.selectAll();
                break;
            case R.id.deleteBtn:
                // With nothing selected the tap does nothing. Otherwise the dialog names the
                // count; for example, 3 selected asks whether to delete 3 videos.
                final int selectedCount = videoGridViewAdapter.getSelectedCount();
                if (selectedCount != 0) {
                    new android.support.v7.app.AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("是否删除选择的" + selectedCount + "个视频")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", (dialog, which) -> {
                                // Edit mode ends only when the adapter reports that the deletion
                                // succeeded. On false the checkboxes stay.
                                if (videoGridViewAdapter.deleteSelectedVideo())
                                    completeMenuClick();
                            })
                            .show();
                }
                break;
        }
    }


    /**
     * Scans the tapplay folder off the main thread, then notifies the activity's handler field
     * when done.
     */
    class QueryAnsyTask extends AsyncTask<Void, Integer, List<VideoBean>> {

        Handler mHandler;

        public QueryAnsyTask(Handler mHandler) {
            super();
            this.mHandler = mHandler;
        }


        @Override
        protected List<VideoBean> doInBackground(Void... params) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tapplay/";
            // Creates the folder first, so a first run scans an existing, empty directory.
            makeRootDirectory(path);
            File file = new File(path);
            // Writes the activity's list from the background thread. The handler reads listVideo
            // rather than the result passed to onPostExecute.
            listVideo = FileUtils.simpleScanning(file);
            return listVideo;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.i("onProgressUpdate", "onProgressUpdate");
        }

        @Override
        protected void onPostExecute(List<VideoBean> result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread. It only posts the message, and the handler
            // does the UI update.
            Message msg = new Message();
            msg.what = UPDATE_DATA;
            handler.sendMessage(msg);
        }

    }

    // 扫描完成后刷新视频列表并隐藏进度条
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_DATA:
                    // A null list skips the adapter refresh, but the progress bar is still hidden
                    // and the content shown.
                    if (listVideo != null) {
                        videoGridViewAdapter.reflashData(listVideo);
                        videoGridViewAdapter.notifyDataSetChanged();
                    }
                    progressBar.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking is paired: resume here and pause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * mkdirs also creates missing parent folders. Any exception is only logged, so callers get no
     * failure signal.
     */
    public static void makeRootDirectory(String filePath) {
        File file;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * Receives the outcome of the recording permission request. The switch listener also calls it
     * with false when recording is turned off.
     */
    BaseActivity.PermissionCallback callback = new PermissionCallback() {
        @Override
        public void noPermission(@Nullable Boolean rejectedAndNeverAsk) {
            // True means the user refused and chose not to be asked again, so only the settings
            // screen can grant the permission. In that branch the saved flag and the switch are
            // left unchanged.
            if (rejectedAndNeverAsk) {
                //前往开启权限界面
                alertAppSetPermission("部分权限被拒绝,需要跳转到到设置进行?", REQ_CAMERA_AND_EXTERNAL_STORAGE);
            } else {
                // Keeps the saved flag, ShowViewUtils and the switch in agreement on "off".
                SharedPrefenceUtils.saveData("isRecordingVideo", false);
                ShowViewUtils.setIsRecordingVideo(false);
                recoding_video.setChecked(false);
            }
        }

        @Override
        public void hasPermission() {
            // The state is persisted before the switch and ShowViewUtils are updated, so initViews
            // restores it on the next launch.
            SharedPrefenceUtils.saveData("isRecordingVideo", true);
            recoding_video.setChecked(true);
            ShowViewUtils.setIsRecordingVideo(true);
        }
    };
}
