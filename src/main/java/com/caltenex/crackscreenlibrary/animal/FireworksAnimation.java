/*
 * Plays a one-shot frame animation from the images listed in the assets folder "fireworks",
 * stretched over a translucent overlay SurfaceView. start() launches a thread whose run() loop
 * only posts a DrawView message every mGapTime. The Handler runs drawView() on the Looper of the
 * thread that built the view; drawView() locks the canvas, decodes the current asset, draws it,
 * posts it and advances the index. When the index passes the last file, drawView() clears
 * mIsThreadRunning and sets mIsDestroy, so the loop ends and later start() calls are refused.
 */
package com.caltenex.crackscreenlibrary.animal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

/**
 * 此类用于播放帧动画
 */
public class FireworksAnimation extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder mSurfaceHolder;
    private Canvas mCanvas;                                    //画板
    /**
     * Cleared by stop(), reStart(), surfaceDestroyed() and by drawView() after the last frame. The
     * loop thread tests it before each pass.
     */
    private boolean mIsThreadRunning = true;                   //线程运行标记

    private Bitmap mBitmap;
    /**
     * Set after the last frame or when the surface is destroyed, and never cleared afterwards, so
     * an instance plays through only once.
     */
    private boolean mIsDestroy = false;                       //解决在销毁底层之后仍调用surface画布

    private int mGapTime = 150;                                //线程睡眠时间
    private int mCurrentIndext;                                //当前播放的帧落标

    private OnFrameFinishedListener mOnFrameFinishedListener;  //自定义监听帧动画结束事件
    Context context;
    Timer timer;
    private String[] fireworksFilesName;
    private String fireworksFolderName = "fireworks";
    private static final int DrawView = 1;

    public FireworksAnimation(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
        this.context = context;
    }

    public FireworksAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        this.context = context;
    }

    public FireworksAnimation(Context context) {
        // Goes through the two-argument constructor, which already calls initView(), so initView()
        // runs twice here.
        this(context, null);
        initView();
        this.context = context;
    }

    private void initView() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mIsDestroy = false;
        mIsThreadRunning = true;
    }

    /**
     * mIsDestroy is not reset here, so a new surface does not re-enable start().
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Waits one gap time so the loop, which checks the flag after each sleep, can stop posting
        // before the surface goes.
        mIsThreadRunning = false;
        try {
            Thread.sleep(mGapTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (timer != null) {
            timer.cancel();
        }
        mIsDestroy = true;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == DrawView) {
                drawView();
            }
            super.handleMessage(msg);
        }

        ;
    };

    private void drawView() {
        AssetManager assets = getContext().getAssets();
        // The folder is listed once and cached. A failed or empty listing is retried on the next
        // frame.
        if (fireworksFilesName == null || fireworksFilesName.length == 0) {
            try {
                fireworksFilesName = assets.list(fireworksFolderName);
            } catch (IOException e) {
                Logger.e(e, e.toString());
            }
        }
        if (mSurfaceHolder != null) {
            mCanvas = mSurfaceHolder.lockCanvas();
        }

        try {
            if (fireworksFilesName == null || fireworksFilesName.length == 0) {
                // Returning here still runs the finally block, which unlocks the canvas. With an
                // empty listing the index becomes 1, which is not below 0, so playback ends.
                return;
            }


            if (mSurfaceHolder != null && mCanvas != null) {
                // try-with-resources closes the asset stream after decoding. Drawing happens only
                // if a bitmap was decoded.
                try (InputStream in = assets.open(fireworksFolderName + File.separator + fireworksFilesName[mCurrentIndext])) {
                    mBitmap = BitmapFactory.decodeStream(in);
                }
                if (mBitmap != null) {
                    clear(mCanvas);
                    Paint p = new Paint();
                    p.setAntiAlias(true);  //抗锯齿
                    p.setStyle(Paint.Style.STROKE);

                    Rect mRectS = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                    // The whole bitmap is stretched to the whole view, so frame and view aspect
                    // ratios need not match.
                    Rect mRectD = new Rect(0, 0, getWidth(), getHeight());


                    mCanvas.drawBitmap(mBitmap, mRectS, mRectD, p);
                }
            }

        } catch (Exception e) {
            Logger.e(e, e.toString());

        } finally {
            // Reaching the file count ends playback instead of wrapping, so 30 files play indexes
            // 0..29 once.
            mCurrentIndext++;
            if (mCurrentIndext >= fireworksFilesName.length) {
                mIsThreadRunning = false;
                mIsDestroy = true;
            }

            if (mCanvas != null && mSurfaceHolder != null) {
                mSurfaceHolder.unlockCanvasAndPost(mCanvas);
            }
            if (mBitmap != null) {

                mBitmap.recycle();
            }
        }
    }


    public void clear(Canvas canvas) {
        //清除画布内容，不乱用。用空画笔，透明色前提
        Paint paint = new Paint();
        // CLEAR mode makes every pixel transparent before the next frame is drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
    }

    private Bitmap rotateBitmap(Bitmap temBitmap, float roate) {
        if (temBitmap == null) {
            return null;
        } else {
            int width = temBitmap.getWidth();
            int height = temBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Rotation about the origin with bounds refitted, so 100×200 turned 90 degrees gives
            // 200×100. The input is recycled only when a new bitmap came back.
            matrix.setRotate(roate);
            Bitmap rotated = Bitmap.createBitmap(temBitmap, 0, 0, width, height, matrix, false);
            if (!rotated.equals(temBitmap)) {
                temBitmap.recycle();
            }
            return rotated;
        }
    }



    @Override
    public void run() {
        if (mOnFrameFinishedListener != null) {
            mOnFrameFinishedListener.onStart();
        }
        while (mIsThreadRunning) {
            // The loop thread never touches the canvas; it only queues draw requests, one per gap
            // time.
            handler.sendEmptyMessage(DrawView);
            try {
                Thread.sleep(mGapTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (mOnFrameFinishedListener != null) {
            mOnFrameFinishedListener.onStop();
        }
    }

    public void start() {


        // Nothing here resets mIsDestroy, so after the last frame or a destroyed surface this
        // branch is never taken again.
        if (!mIsDestroy) {
            mCurrentIndext = 0;
            mIsThreadRunning = true;
            new Thread(this).start();

        } else {
            try {
                throw new Exception("IllegalArgumentException:Are you sure the SurfaceHolder is not destroyed");
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }



    public void setGapTime(int gapTime) {
        mGapTime = gapTime;
    }

    public void stop() {
        // Only clears the flag. The loop leaves after its current sleep, and a message already
        // queued still draws one more frame.
        mIsThreadRunning = false;
    }

    public void reStart() {
        // Same effect as stop(); playback does not begin again.
        mIsThreadRunning = false;
    }

    public void setOnFrameFinisedListener(OnFrameFinishedListener frameFinisedListener) {
        mOnFrameFinishedListener = frameFinisedListener;
    }

    public interface OnFrameFinishedListener {
        public void onStart();

        public void onStop();
    }


}
