/*
 * Turns accelerometer readings into shake events for a ShakeListener. The sensor is listened to
 * only between the host's ON_RESUME and ON_PAUSE. setShakeListener registers the manager as a
 * lifecycle observer, after which lifecycle events register and unregister the sensor listener.
 * ON_DESTROY detaches the observer. At most one shake per second is reported.
 */
package app.zalletix.utils;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Shakes of the accelerometer, heard while the activity it is created with is resumed. */
public class ShakeManager implements SensorEventListener, GenericLifecycleObserver {
    /**
     * 2.5 g, about 24.5 m/s². A phone at rest reads about 9.8, so only a strong jerk crosses this
     * threshold.
     */
    private static final float THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
    private final SensorManager sensorManager;
    private final Lifecycle lifecycle;
    private ShakeListener listener;
    private long lastShake;

    public interface ShakeListener {
        void onShake();
    }

    public ShakeManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The context must be a LifecycleOwner, such as a support activity, or this cast throws
        // ClassCastException.
        lifecycle = ((LifecycleOwner) context).getLifecycle();
    }

    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
        // Observation starts here, not in the constructor. If the owner is already resumed, the
        // lifecycle replays the missed events, so the sensor is registered at once.
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            sensorManager.unregisterListener(this);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // After this, the lifecycle no longer refers to the manager.
            lifecycle.removeObserver(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        // Uses the magnitude of the acceleration vector, gravity included. Example: readings (20,
        // 15, 9.8) give about 26.9, which exceeds 24.5, so the listener fires if more than 1000 ms
        // have passed since the last shake.
        if (Math.sqrt(x * x + y * y + z * z) > THRESHOLD && now - lastShake > 1000) {
            lastShake = now;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
