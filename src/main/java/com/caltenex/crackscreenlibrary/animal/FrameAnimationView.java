package com.caltenex.crackscreenlibrary.animal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.caltenex.crackscreenlibrary.ControlConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 帧动画的公共部分：在透明的 SurfaceView 上循环播放帧图片（旋转 90 度铺满视图），
 * 每隔随机 5-7 秒从 ControlConstant.soundPool 播放一个本动物的声音，销毁时停掉自己放出的声音。
 */
abstract class FrameAnimationView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private static final String TAG = "FrameAnimationView";
    private static final Random RANDOM = new Random();

    private final int[] mSoundIndexes;                         // indexes into ControlConstant.soundId
    private final List<Integer> mStreamIds = new ArrayList<>(); // streams started by play()
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private ArrayList<String> mBitmapResourcePaths;
    private int mGapTime = 150;
    private int mCurrentIndext;
    private volatile boolean mIsThreadRunning;
    private boolean mIsDestroy;
    private Thread mThread;
    private OnFrameFinishedListener mOnFrameFinishedListener;

    FrameAnimationView(Context context, AttributeSet attrs, int... soundIndexes) {
        super(context, attrs);
        mSoundIndexes = soundIndexes;
        getHolder().addCallback(this);
        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void setmBitmapResourcePath(ArrayList<String> bitmapResourcePath) {
        mBitmapResourcePaths = bitmapResourcePath;
    }

    public void setGapTime(int gapTime) {
        mGapTime = gapTime;
    }

    public void setOnFrameFinisedListener(OnFrameFinishedListener frameFinisedListener) {
        mOnFrameFinishedListener = frameFinisedListener;
    }

    /** Starts the draw thread; frames appear once the surface exists. */
    public void start() {
        if (mIsDestroy) {
            Log.e(TAG, "start() after the surface was destroyed");
            return;
        }
        if (mIsThreadRunning) {
            return;
        }
        mCurrentIndext = 0;
        mIsThreadRunning = true;
        mThread = new Thread(this);
        mThread.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mIsDestroy = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Also here, for hosts that remove the window without a surface callback.
        release();
        super.onDetachedFromWindow();
    }

    /** Ends the draw thread (the surface goes away once this returns) and stops the sounds. */
    private void release() {
        mIsDestroy = true;
        mIsThreadRunning = false;
        if (mThread != null) {
            mThread.interrupt();
            try {
                mThread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
        synchronized (mStreamIds) {
            for (int streamId : mStreamIds) {
                ControlConstant.soundPool.stop(streamId);
            }
            mStreamIds.clear();
        }
    }

    @Override
    public void run() {
        if (mOnFrameFinishedListener != null) {
            mOnFrameFinishedListener.onStart();
        }
        long nextSound = System.currentTimeMillis() + 3500;
        while (mIsThreadRunning) {
            drawView();
            if (System.currentTimeMillis() >= nextSound) {
                playSound();
                nextSound = System.currentTimeMillis() + 5000 + RANDOM.nextInt(2001);
            }
            try {
                Thread.sleep(mGapTime);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (mOnFrameFinishedListener != null) {
            mOnFrameFinishedListener.onStop();
        }
    }

    /** Draws the current frame and moves on; while the surface is not ready nothing advances. */
    private void drawView() {
        ArrayList<String> paths = mBitmapResourcePaths;
        if (paths == null || paths.isEmpty()) {
            Log.e(TAG, "no frames to play");
            mIsThreadRunning = false;
            return;
        }
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            if (mCurrentIndext >= paths.size()) {
                mCurrentIndext = 0;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(paths.get(mCurrentIndext));
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (bitmap != null) {
                // Rotated 90 degrees clockwise, like the cat and gecko frames, then stretched over
                // the whole view.
                canvas.save();
                canvas.translate(canvas.getWidth(), 0);
                canvas.rotate(90);
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getHeight(), canvas.getWidth()), mPaint);
                canvas.restore();
                bitmap.recycle();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            holder.unlockCanvasAndPost(canvas);
            mCurrentIndext = paths.isEmpty() ? 0 : (mCurrentIndext + 1) % paths.size();
        }
    }

    private void playSound() {
        if (mSoundIndexes.length == 0) {
            return;
        }
        int index = mSoundIndexes[RANDOM.nextInt(mSoundIndexes.length)];
        if (index >= ControlConstant.soundId.size()) {
            return;   // ShowViewUtils.initData has not loaded the sounds
        }
        int streamId = ControlConstant.soundPool.play(ControlConstant.soundId.get(index), 1, 1, 1, 0, 1);
        if (streamId != 0) {
            synchronized (mStreamIds) {
                mStreamIds.add(streamId);
            }
        }
    }

    public interface OnFrameFinishedListener {
        void onStart();

        void onStop();
    }
}
