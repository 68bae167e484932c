/*
 * Watches the device's default light sensor and reports coarse dark or bright changes to a
 * ScanCallback. startListening stores the callback and registers this object with SensorManager;
 * readings then arrive in onSensorChanged until stopListening unregisters it and clears both the
 * callback and the sensor reference.
 */
package garteto;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class ProximitySensorHelper implements SensorEventListener {
    private final Context context;
    private Sensor proximitySensor;
    private ScanCallback listener;
    /**
     * Constructor
     *
     * @param context Context
     */
    public ProximitySensorHelper(Context context) {
        this.context = context;
    }

    /**
     * Start listeners
     *
     * @param listener ScanCallback
     */
    public void startListening(ScanCallback listener) {
        this.listener = listener;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Requests the light sensor, whose values[0] is illuminance in lux; on a device without
        // one nothing is registered and no callback ever fires.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (proximitySensor != null) {
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Stop listeners
     */
    public void stopListening() {
        // Has no effect unless startListening found a sensor, so a repeated call or a call before
        // starting does nothing.
        if (proximitySensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            listener = null;
            proximitySensor = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public void onSensorChanged(SensorEvent event) {
        float distance = event.values[0];
        if (listener != null) {
            // The gap between 45 and 450 gives hysteresis: a reading such as 200 fires no
            // callback, so the reported state changes only after a reading crosses one of the two
            // thresholds.
            if (distance <= 45) {
                listener.onDarknessChanged(true);
            } else if (distance >= 450) {
                listener.onDarknessChanged(false);
            }
        }
    }
}
