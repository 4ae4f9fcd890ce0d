package com.caltenex.crackscreenlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.caltenex.crackscreenlibrary.ControlConstant;

import java.util.Random;

/**
 * 电击屏：手指按住的地方不断放出锯齿状的电弧，颜色取 ControlConstant.currentElectricColor，
 * 其余部分透明。绘制在工作线程里进行，只在 surface 存在时运行。
 */
public class CustomSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private static final int FRAME_TIME = 50;

    private final Random random = new Random();
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint corePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private volatile boolean running;
    private volatile boolean touching;
    private volatile float touchX, touchY;
    private Thread thread;

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        for (Paint paint : new Paint[]{glowPaint, corePaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        glowPaint.setStrokeWidth(12);
        corePaint.setStrokeWidth(3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface is released when this returns, so wait until the worker has stopped drawing.
        running = false;
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    @Override
    public void run() {
        while (running) {
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                try {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    if (touching) {
                        drawLightning(canvas);
                    }
                } finally {
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(FRAME_TIME);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Three to five arcs leave the touch point in random directions; each one is a random walk
     * that zigzags sideways and may fork on the way.
     */
    private void drawLightning(Canvas canvas) {
        int color = ControlConstant.currentElectricColor;
        glowPaint.setColor(color);
        glowPaint.setAlpha(90);
        corePaint.setColor(color);
        path.reset();
        float maxLength = Math.max(canvas.getWidth(), canvas.getHeight()) * 0.6f;
        int arcs = 3 + random.nextInt(3);
        for (int i = 0; i < arcs; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            float length = maxLength * (0.4f + random.nextFloat() * 0.6f);
            addArc(touchX, touchY, angle, length, true);
        }
        canvas.drawPath(path, glowPaint);
        canvas.drawPath(path, corePaint);
        // A white-hot spot where the finger is.
        corePaint.setColor(Color.WHITE);
        canvas.drawCircle(touchX, touchY, 6, corePaint);
    }

    private void addArc(float x, float y, double angle, float length, boolean mayFork) {
        int steps = 10 + random.nextInt(8);
        float step = length / steps;
        path.moveTo(x, y);
        for (int i = 0; i < steps; i++) {
            angle += (random.nextDouble() - 0.5) * 1.2;
            x += (float) Math.cos(angle) * step;
            y += (float) Math.sin(angle) * step;
            path.lineTo(x, y);
            if (mayFork && i > 2 && random.nextInt(6) == 0) {
                addArc(x, y, angle + (random.nextBoolean() ? 0.6 : -0.6), length * 0.4f, false);
                path.moveTo(x, y);
            }
        }
    }
}
