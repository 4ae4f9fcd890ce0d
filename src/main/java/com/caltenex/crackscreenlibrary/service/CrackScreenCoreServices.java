package com.caltenex.crackscreenlibrary.service;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltenex.crackscreenlibrary.ControlConstant;
import com.caltenex.crackscreenlibrary.ElectricShockScreenActivity;
import com.caltenex.crackscreenlibrary.FireCrackActivity;
import com.caltenex.crackscreenlibrary.ShowViewUtils;
import com.caltenex.crackscreenlibrary.listenser.TouchListenser;
import com.caltenex.crackscreenlibrary.view.ShowAnimalUtils;
import com.caltenex.crackscreenlibrary.view.ShowKongbuUtils;
import com.caltenex.crackscreenlibrary.view.ShowNormalScreenUtils;
import com.caltenex.crackscreenlibrary.view.ShowTeXiaoUtils;
import com.caltenex.crackscreenlibrary.view.TouchCounterView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 整蛊引擎。收到 START_* 广播后等 TIME 秒，再数 CLICK_TOTAL 次屏幕点击（CLICK_TOTAL 为 0 时不数），
 * 然后显示对应效果；开启录像时用前置摄像头录下对方的反应。TEST_SUIPING 立即显示碎屏。
 * STOP_* 广播或 closeView() 结束这一次整蛊。
 */
public class CrackScreenCoreServices extends Service {
    private static final String TAG = "CrackScreenCoreServices";
    private static CrackScreenCoreServices instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> runTypes = new HashMap<>();
    private WindowManager windowManager;
    private boolean running;
    private View counterView, systemView;
    private ShowNormalScreenUtils normalScreenUtils;
    private ShowKongbuUtils kongbuUtils;
    private ShowAnimalUtils animalUtils;
    private ShowTeXiaoUtils teXiaoUtils;
    private Camera camera;
    private MediaRecorder recorder;
    private String videoPath;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (runTypes.containsKey(action)) {
                startRun(action);
            } else {
                closeView();
                ShowViewUtils.closeFireAndElectricActivity();
            }
        }
    };

    private final Runnable stopRecordingTask = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        runTypes.put(ControlConstant.START_SUIPING, "SUIPING");
        runTypes.put(ControlConstant.TEST_SUIPING, "SUIPING");
        runTypes.put(ControlConstant.START_KONGBU, "KONGBU");
        runTypes.put(ControlConstant.START_ANIMAL, "ANIMAL");
        runTypes.put(ControlConstant.START_TEXIAO, "TEXIAO");
        runTypes.put(ControlConstant.START_DIANJI, "DIANJI");
        runTypes.put(ControlConstant.START_Fire, "FIRE");
        runTypes.put(ControlConstant.START_UPDATE, "UPDATE");
        IntentFilter filter = new IntentFilter();
        for (String action : runTypes.keySet()) {
            filter.addAction(action);
        }
        filter.addAction(ControlConstant.STOP_SUIPING);
        filter.addAction(ControlConstant.STOP_KongBU);
        filter.addAction(ControlConstant.STOP_TEXIAO);
        filter.addAction(ControlConstant.STOP_ANIMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        stopRun(false);
        instance = null;
        super.onDestroy();
    }

    /** Ends the running prank, if any: removes every overlay and stops the recording. */
    public static void closeView() {
        if (instance != null) {
            instance.stopRun(true);
        }
    }

    private void startRun(String action) {
        stopRun(false);
        running = true;
        final String type = runTypes.get(action);
        ControlConstant.currentRunType = type;
        if (action.equals(ControlConstant.TEST_SUIPING)) {
            show(type);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ControlConstant.CLICK_TOTAL > 0) {
                    addCounterView(type);
                } else {
                    startRecording();
                    show(type);
                }
            }
        }, ControlConstant.TIME * 1000L);
    }

    /**
     * A 1x1 window that watches outside touches: every tap elsewhere passes through to the app
     * below and reaches TouchCounterView as ACTION_OUTSIDE.
     */
    private void addCounterView(final String type) {
        ControlConstant.isClickCount = true;
        counterView = new TouchCounterView(this, new TouchListenser() {
            @Override
            public void touch() {
                // Posted, so the counter window is not removed inside its own touch dispatch.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeWindow(counterView);
                        counterView = null;
                        startRecording(); // with CLICK_TOTAL 1 no startVideo() comes first
                        show(type);
                    }
                });
            }

            @Override
            public void startVideo() {
                startRecording();
            }
        });
        WindowManager.LayoutParams params = overlayParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        params.width = 1;
        params.height = 1;
        params.gravity = Gravity.START | Gravity.TOP;
        addWindow(counterView, params);
    }

    private void show(String type) {
        ControlConstant.isShown = true;
        switch (type) {
            case "SUIPING":
                normalScreenUtils = new ShowNormalScreenUtils();
                normalScreenUtils.showPopupWindow(this);
                break;
            case "KONGBU":
                kongbuUtils = new ShowKongbuUtils();
                kongbuUtils.showPopupWindow(this);
                break;
            case "ANIMAL":
                animalUtils = new ShowAnimalUtils();
                animalUtils.showPopupWindow(this);
                break;
            case "TEXIAO":
                teXiaoUtils = new ShowTeXiaoUtils();
                teXiaoUtils.showPopupWindow(this);
                break;
            case "DIANJI":
                startActivity(new Intent(this, ElectricShockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "FIRE":
                startActivity(new Intent(this, FireCrackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "UPDATE":
                systemView = systemErrorView();
                addWindow(systemView, overlayParams(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN));
                break;
        }
    }

    /** The fake system screen for ControlConstant.CurrentSystemErrorType. */
    private View systemErrorView() {
        int background = 0xFF1565C0;
        String title = "系统更新";
        String message = "正在安装系统更新，请勿关机……\n手机将自动重启";
        switch (ControlConstant.CurrentSystemErrorType) {
            case "ROBOTSYSTEM":
                title = ":(";
                message = "系统遇到严重错误，已停止运行。\n正在收集错误信息，请勿关机……";
                break;
            case "NOTICESYSTEM":
                background = 0xFF212121;
                title = "系统通知";
                message = "检测到系统文件异常，正在修复……\n修复完成前请勿操作手机";
                break;
            case "WARINGSYSTEM":
                background = 0xFFC62828;
                title = "警告";
                message = "手机已被病毒感染，系统文件已损坏！\n正在清除病毒，请勿关机……";
                break;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(background);
        layout.setPadding(60, 0, 60, 0);
        String[] texts = {title, message};
        for (int i = 0; i < texts.length; i++) {
            TextView textView = new TextView(this);
            textView.setText(texts[i]);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(i == 0 ? 36 : 18);
            textView.setPadding(0, 20, 0, 20);
            layout.addView(textView);
        }
        return layout;
    }

    private static WindowManager.LayoutParams overlayParams(int flags) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags = flags;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    private void addWindow(View view, WindowManager.LayoutParams params) {
        try {
            windowManager.addView(view, params);
        } catch (Exception e) {
            // Without the overlay permission the window is refused.
            Log.e(TAG, "addView: " + e);
        }
    }

    private void removeWindow(View view) {
        if (view == null) {
            return;
        }
        try {
            windowManager.removeView(view);
        } catch (Exception e) {
            // It was never added (addView was refused).
        }
    }

    private void stopRun(boolean notify) {
        handler.removeCallbacksAndMessages(null);
        ControlConstant.isClickCount = false;
        removeWindow(counterView);
        removeWindow(systemView);
        counterView = null;
        systemView = null;
        if (normalScreenUtils != null) normalScreenUtils.hidePopupWindow();
        if (kongbuUtils != null) kongbuUtils.hidePopupWindow();
        if (animalUtils != null) animalUtils.hidePopupWindow();
        if (teXiaoUtils != null) teXiaoUtils.hidePopupWindow();
        normalScreenUtils = null;
        kongbuUtils = null;
        animalUtils = null;
        teXiaoUtils = null;
        stopRecording();
        ControlConstant.isShown = false;
        if (running && notify) {
            sendBroadcast(new Intent(ControlConstant.HIDE_STOP_VIEW).setPackage(getPackageName()));
        }
        running = false;
    }

    /**
     * Records the front camera (video only) into <external>/tapplay/<millis>.mp4 for at most
     * VIDEO_LENGTH seconds, when recording is switched on.
     */
    private void startRecording() {
        if (!ControlConstant.isRecordingVideo || recorder != null) {
            return;
        }
        videoPath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "no camera permission, not recording");
            return;
        }
        try {
            int cameraId = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                }
            }
            if (cameraId < 0) {
                Log.e(TAG, "no front camera, not recording");
                return;
            }
            File dir = new File(Environment.getExternalStorageDirectory(), "tapplay");
            dir.mkdirs();
            videoPath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
            camera = Camera.open(cameraId);
            // The camera needs a preview target to deliver frames; nothing shows it.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.unlock();
            CamcorderProfile profile = CamcorderProfile.get(cameraId,
                    CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)
                            ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW);
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            recorder.setVideoFrameRate(profile.videoFrameRate);
            recorder.setVideoEncodingBitRate(profile.videoBitRate);
            recorder.setOrientationHint(info.orientation);
            recorder.setOutputFile(videoPath);
            recorder.prepare();
            recorder.start();
            handler.postDelayed(stopRecordingTask, ControlConstant.VIDEO_LENGTH * 1000L);
        } catch (Exception e) {
            Log.e(TAG, "recording failed: " + e);
            releaseRecorder();
            if (videoPath != null) {
                new File(videoPath).delete();
            }
        }
    }

    /** Stops a running recording and hands its file to the app through ControlConstant. */
    private void stopRecording() {
        handler.removeCallbacks(stopRecordingTask);
        if (recorder == null) {
            return;
        }
        boolean saved = false;
        try {
            recorder.stop();
            saved = true;
        } catch (Exception e) {
            // stop() throws when nothing was recorded yet.
            Log.e(TAG, "stop recording: " + e);
        }
        releaseRecorder();
        if (saved) {
            ControlConstant.currentVideoPath = videoPath;
            ControlConstant.isRecordVideoSuccess = true;
        } else {
            new File(videoPath).delete();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
