/*
 * Vibrates the device for a given number of milliseconds through the Vibrator system service,
 * which is fetched on each call from the application context.
 */
package com.renvozo.my.skinsdk.util;

import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.NonNull;

/**
 * @hide
 */
public class VibratorUtils {
    private static Vibrator getVibrator(@NonNull Context context) {
        return (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void vibrate(@NonNull Context context, long milliseconds) {
        getVibrator(context).vibrate(milliseconds);
    }
}
