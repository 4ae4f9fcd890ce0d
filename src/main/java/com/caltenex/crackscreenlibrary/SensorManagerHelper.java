package com.caltenex.crackscreenlibrary;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：构造时注册加速度传感器，加速度偏离重力超过阈值时回调 onShake()，一秒内最多一次。
 * 没有加速度传感器时什么也不做。宿主 Activity 结束后自动注销。
 */
public class SensorManagerHelper implements SensorEventListener {
    /** Acceleration beyond gravity, in m/s², that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 12f;
    private static final long SHAKE_INTERVAL = 1000;

    private final Context context;
    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private long lastShakeTime;

    public SensorManagerHelper(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.onShakeListener = listener;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Nothing else unregisters the helper, so it stops itself once its screen is finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            stop();
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double force = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        long now = System.currentTimeMillis();
        if (force > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
            lastShakeTime = now;
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
