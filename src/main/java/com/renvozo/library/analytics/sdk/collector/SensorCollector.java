/*
 * On each return to the foreground, counts all of the device's sensors and stores the count as
 * text under the "sensors" param, replacing the last value, while stop() does nothing.
 */
package com.renvozo.library.analytics.sdk.collector;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.observer.Lifecycle;

/**
 * Stores the number of the device's sensors among the params when the app comes to the
 * foreground.
 */
public class SensorCollector implements Lifecycle {

    @Override
    public void start() {
        TeemoContext context = TeemoContext.getInstance();
        // Without a context the manager stays null, so the one null check below covers both
        // missing pieces.
        SensorManager sensors = context == null ? null
                : (SensorManager) context.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) {
            EventDatabase.putString(context.getContext(), "sensors",
                    String.valueOf(sensors.getSensorList(Sensor.TYPE_ALL).size()));
        }
    }

    @Override
    public void stop() {
    }
}
