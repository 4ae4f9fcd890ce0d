/*
 * Plays a looping frame animation on a translucent overlay SurfaceView, and plays a randomly
 * chosen sound on a timer while it runs. Frames come from either an array of drawable resource ids
 * or a list of image file paths, set before start(). start() launches a thread whose run() loop
 * calls drawView() and then sleeps mGapTime, until mIsThreadRunning is cleared. Each drawView()
 * decodes the current frame, stretches it over the whole view, posts it, recycles it and advances
 * a wrapping index. The surface callbacks gate start() through mIsDestroy, and stop(), reStart()
 * and surfaceDestroyed() all end the loop through the shared flag.
 */
package com.caltenex.crackscreenlibrary.animal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.caltenex.crackscreenlibrary.ControlConstant;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 此类用于播放帧动画
 */
public class BiHuAnimation extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder mSurfaceHolder;
    private Canvas mCanvas;                                    //画板
    /**
     * The draw thread reads this flag before each loop pass. start(), stop(), reStart() and
     * surfaceDestroyed() write it from outside that thread, and drawView() clears it when no frame
     * source is set.
     */
    private boolean mIsThreadRunning = true;                   //线程运行标记

    private int[] mBitmapResourceIds;                          //图片id
    private Bitmap mBitmap;
    private ArrayList<String> mBitmapResourcePaths;
    /**
     * The point where mCurrentIndext wraps. It is set by whichever frame setter ran last, while
     * drawView() prefers the resource ids when they are non-empty.
     */
    private int totalCount;                                    //图片总数目
    /**
     * Set by surfaceDestroyed() and reset by surfaceCreated(). While it is true, start() only
     * prints a stack trace.
     */
    public boolean mIsDestroy = false;                       //解决在销毁底层之后仍调用surface画布

    private int mGapTime = 150;                                //线程睡眠时间
    private boolean mIsRepeat = false;                         //是否重复播放动画
    private int mCurrentIndext;                                //当前播放的帧落标

    private OnFrameFinishedListener mOnFrameFinishedListener;  //自定义监听帧动画结束事件
    Context context;
    Timer timer;
    TimerTask timerTask;

    public BiHuAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        this.context = context;
    }

    public BiHuAnimation(Context context) {
        // Chains through the two-argument constructor to the three-argument one, and each of them
        // calls initView(), so initView() runs three times for this constructor.
        this(context, null);
        initView();
        this.context = context;
    }

    public BiHuAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
        this.context = context;
    }

    private void initView() {

        // Registers this view for surface callbacks and orders its surface above a media surface
        // behind it. The translucent format lets cleared pixels show what lies beneath.
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Lets start() run again once a fresh surface exists after an earlier surfaceDestroyed().
        mIsDestroy = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop checks the flag only after each sleep, so waiting one gap time gives a running
        // frame the chance to finish with the canvas before the surface goes. After that the sound
        // timer is cancelled and start() is blocked.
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


    public void clear(Canvas canvas) {
        //清除画布内容，不乱用。用空画笔，透明色前提
        Paint paint = new Paint();
        // CLEAR mode erases every pixel to transparent, so the previous frame cannot show through
        // transparent areas of the next one.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
    }

    int roate = 90;

    private Bitmap rotateBitmap(Bitmap temBitmap, float roate) {
        if (temBitmap == null) {
            return null;
        } else {
            int width = temBitmap.getWidth();
            int height = temBitmap.getHeight();
            Matrix matrix = new Matrix();
            // Rotates about the origin, and createBitmap returns bounds that fit the rotated
            // image: a 100×200 frame turned 90 degrees becomes 200×100. The source is recycled
            // only when a separate bitmap came back, so the returned bitmap is never the recycled
            // one.
            matrix.setRotate(roate);
            Bitmap rotated = Bitmap.createBitmap(temBitmap, 0, 0, width, height, matrix, false);
            if (!rotated.equals(temBitmap)) {
                temBitmap.recycle();
            }
            return rotated;
        }
    }

    private void drawView() {

        // With no frame source set there is nothing to draw, so the thread is told to stop after
        // this pass.
        if (mBitmapResourceIds == null && mBitmapResourcePaths == null) {
            Log.e("frameview", "the bitmapsrcIDs is null");
            mIsThreadRunning = false;
            return;
        }

        if (mSurfaceHolder != null) {
            // lockCanvas() can return null, for example before the surface exists. In that case
            // drawing is skipped, but the finally block still advances the index.
            mCanvas = mSurfaceHolder.lockCanvas();
        }

        try {
            if (mSurfaceHolder != null && mCanvas != null) {
                // Resource ids win over file paths when both are set. Only path frames are rotated
                // by roate, which is 90 degrees.
                if (mBitmapResourceIds != null && mBitmapResourceIds.length > 0) {
                    mBitmap = BitmapFactory.decodeResource(getResources(), mBitmapResourceIds[mCurrentIndext]);
                } else if (mBitmapResourcePaths != null && mBitmapResourcePaths.size() > 0) {
                    mBitmap = rotateBitmap(BitmapFactory.decodeFile(mBitmapResourcePaths.get(mCurrentIndext)), roate);
                }
                if (mBitmap != null) {
                    clear(mCanvas);
                }
                Paint p = new Paint();
                p.setAntiAlias(true);  //抗锯齿
                p.setStyle(Paint.Style.STROKE);
                // The source is the whole bitmap and the destination is the whole view, so the
                // frame is stretched to fill it. For example, a 480×800 frame on a 1080×1920 view
                // is scaled by 2.25 across and 2.4 down.
                Rect mRectS = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                Rect mRectD = new Rect(0, 0, getWidth(), getHeight());

                mCanvas.drawBitmap(mBitmap, mRectS, mRectD, p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after a decode or draw exception. The index wraps to 0 at totalCount, so
            // with 4 frames it goes 0, 1, 2, 3, 0. The canvas is posted and the bitmap recycled
            // because the next pass decodes its frame afresh.
            mCurrentIndext++;
            if (mCurrentIndext >= totalCount) {
                mCurrentIndext = 0;
            }
            if (mCanvas != null && mSurfaceHolder != null) {
                mSurfaceHolder.unlockCanvasAndPost(mCanvas);
            }
            if (mBitmap != null) {

                mBitmap.recycle();
            }
        }
    }

    @Override
    public void run() {
        // Runs on the thread made by start(), so onStart() and onStop() fire on that thread,
        // before the first frame and after the loop ends.
        if (mOnFrameFinishedListener != null) {
            mOnFrameFinishedListener.onStart();
        }
        while (mIsThreadRunning) {
            drawView();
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


        if (!mIsDestroy) {
            mCurrentIndext = 0;
            mIsThreadRunning = true;
            // Each call starts a new draw thread and a new Timer; an earlier Timer is cancelled
            // here, an earlier draw thread is not.
            new Thread(this).start();

            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // The first sound plays 3500 ms after start() and then every 7000 ms, on the Timer's
            // own thread, until the timer is cancelled.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // nextInt(20) gives 0..19, % 11 folds 11..19 onto 0..8, and + 10 yields
                    // 10..20, with 10..18 twice as likely. So sound index 4 gets 6 of 20 draws (i
                    // 10..12), indexes 5 and 6 get 4 each, and index 7 gets 6 (i 17..20).
                    int i = new Random().nextInt(20) % 11 + 10;
                    if (i <= 12) {
                        ControlConstant.soundPool.play(ControlConstant.soundId.get(4), 1, 1, 1, 0, 1);
                    } else if (i > 12 && i <= 14) {
                        ControlConstant.soundPool.play(ControlConstant.soundId.get(5), 1, 1, 1, 0, 1);
                    } else if (i > 14 && i <= 16) {
                        ControlConstant.soundPool.play(ControlConstant.soundId.get(6), 1, 1, 1, 0, 1);
                    } else if (i > 16 && i <= 20) {
                        ControlConstant.soundPool.play(ControlConstant.soundId.get(7), 1, 1, 1, 0, 1);
                    } else {
                        ControlConstant.soundPool.play(ControlConstant.soundId.get(4), 1, 1, 1, 0, 1);
                    }
                }
            }, 3500, 7000);
        } else {
            try {
                // The exception is caught at once, so the caller sees no error. Only a stack trace
                // is printed and nothing starts.
                throw new Exception("IllegalArgumentException:Are you sure the SurfaceHolder is not destroyed");
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }


    public void setBitmapResoursID(int[] bitmapResourceIds) {
        // Overwrites totalCount even if file paths were set earlier, so the last setter called
        // decides where the index wraps.
        mBitmapResourceIds = bitmapResourceIds;
        this.totalCount = bitmapResourceIds.length;
    }

    public void setmBitmapResourcePath(ArrayList bitmapResourcePath) {
        mBitmapResourcePaths = bitmapResourcePath;
        this.totalCount = bitmapResourcePath.size();
    }

    /**
     * Also the wait used in surfaceDestroyed(), so a long gap delays that callback by the same
     * amount.
     */
    public void setGapTime(int gapTime) {
        mGapTime = gapTime;
    }

    public void stop() {
        // Clears the flag, so the loop exits after its current sleep, and cancels the sound timer.
        mIsThreadRunning = false;
        if (timer != null) {
            timer.cancel();
        }
    }

    public void reStart() {
        // Clears the flag like stop() but leaves the sound timer, which the next start() cancels;
        // starts nothing.
        mIsThreadRunning = false;
    }

    /**
     * run() reads the listener only when the thread begins and ends, so it must be set before
     * start() for onStart() to fire.
     */
    public void setOnFrameFinisedListener(OnFrameFinishedListener frameFinisedListener) {
        mOnFrameFinishedListener = frameFinisedListener;
    }

    public interface OnFrameFinishedListener {
        public void onStart();

        public void onStop();
    }


}
