package com.renvozo.seine.util;

import android.content.Context;

import com.renvozo.seine.MTSeineApplication;

/**
 * Utilties for common operations related to view conversions.
 */
public class DisplayUtil {
    /**
     * Converts an dp value to pixel size
     */
    public static float dpToPx(final Context context, final float dp) {
        // Multiplies by the display density from the application context. For example, 10dp at
        // density 1.5 gives 15.0.
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * Converts an dp value to pixel size
     */
    public static int dpToPxRounded(final Context context, final float dp) {
        final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results half up: 3dp at 1.5 is 4.5, which
        // gives 5.
        return (int) (dp * scale + 0.5F);
    }

    /**
     * Converts an dp value to pixel size
     */
    public static float dpToPx(float dp) {
        // Uses the application context from MTSeineApplication.getApplication().
        return dpToPx(MTSeineApplication.getApplication(), dp);
    }

    /**
     * Converts an dp value to pixel size
     */
    public static int dpToPxRounded(float dp) {
        return dpToPxRounded(MTSeineApplication.getApplication(), dp);
    }
}
