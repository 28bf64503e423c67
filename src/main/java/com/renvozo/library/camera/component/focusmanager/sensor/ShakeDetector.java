/*
 * Turns accelerometer readings into shake callbacks: each reading is compared with the previous
 * one, and the size of the change, in units of standard gravity, is tested against threshold.
 * shaking remembers whether the last reading was over it, so onShakeEnd fires once, on the first
 * quiet reading after a run of onShake calls. stop clears both, so after a restart the first
 * reading only seeds last.
 */
package com.renvozo.library.camera.component.focusmanager.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer and reports a shake: the change of acceleration between two readings,
 * in units of g, above the threshold.
 */
public class ShakeDetector implements SensorEventListener {
    private final SensorManager sensorManager;
    private final ShakeListener listener;
    /**
     * In g; the default 0.3 means a change of more than about 2.94 m/s² between two readings.
     */
    private float threshold = 0.3f;
    private float[] last;
    private boolean shaking;

    public ShakeDetector(Context context, ShakeListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void start() {
        // With no sensor service or no accelerometer, start does nothing and raises no error.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        last = null;
        shaking = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (last != null) {
            float dx = values[0] - last[0];
            float dy = values[1] - last[1];
            float dz = values[2] - last[2];
            // Example: a change of (3, 0, 4) m/s² has length 5, and 5 / 9.81 ≈ 0.51, which is over
            // 0.3, so onShake(0.51) is called.
            float shake = (float) Math.sqrt(dx * dx + dy * dy + dz * dz) / SensorManager.GRAVITY_EARTH;
            if (shake > threshold) {
                shaking = true;
                listener.onShake(shake);
            } else if (shaking) {
                shaking = false;
                listener.onShakeEnd();
            }
        }
        // Copied because the sensor framework may reuse the event and its array for later
        // readings.
        last = values.clone();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
        void onShake(float gravity);

        void onShakeEnd();
    }
}
