/*
 * Shake mode of the crack overlay. After the base onCreate has entered the foreground and fetched
 * the WindowManager, this class listens to the accelerometer. Each reading's magnitude is measured
 * in units of gravity, and the first reading past the threshold lays the overlay and shows the
 * stored crack. onDestroy unregisters the listener before the base class removes the window.
 */
package com.obroro.glass.prank.Services;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake mode: the screen breaks when the phone is shaken.
 */
public class Crack_Service extends Crack_Overlay_Service implements SensorEventListener {
    /**
     * Acceleration, in units of gravity, that counts as a shake; a phone at rest reads 1.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.5f;

    private SensorManager sensorManager;

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Example: (25, 12, 9.8) has a magnitude of about 29.4 m/s², just under 3 g, which counts
        // as a shake. (6, 2, 7) has about 9.4 m/s², roughly 0.96 g, which does not.
        double gForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        // overlay stays non-null while the crack is shown, so further shakes add no second window.
        // addOverlay gets no listener because showCrack installs the tap that ends the effect.
        if (gForce > SHAKE_THRESHOLD_GRAVITY && overlay == null) {
            addOverlay(null);
            showCrack();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
