/*
 * Converts dp to pixels and reports screen sides from the application context's display metrics.
 * Each form without a context uses MYSkin.getContext(). A null context makes every method return 1
 * rather than 0.
 */
package com.renvozo.my.skinsdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.renvozo.my.skinsdk.MYSkin;

public class DisplayUtil {
    public static float dpToPx(float dp) {
        return dpToPx(MYSkin.getContext(), dp);
    }

    public static int dpToPxRounded(float dp) {
        return dpToPxRounded(MYSkin.getContext(), dp);
    }

    public static float dpToPx(Context context, float dp) {
        if (context == null) {
            return 1;
        }
        return dp * context.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    public static int dpToPxRounded(Context context, float dp) {
        if (context == null) {
            return 1;
        }
        // Adds 0.5 before truncating, so positive values round to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenMaxSide() {
        return getScreenMaxSide(MYSkin.getContext());
    }

    public static int getScreenMaxSide(Context context) {
        if (context == null) {
            return 1;
        }
        // widthPixels and heightPixels follow the current rotation, so taking the larger side
        // gives the same answer in portrait and landscape.
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        return w > h ? w : h;
    }

    public static int getScreenMinSide() {
        return getScreenMinSide(MYSkin.getContext());
    }

    public static int getScreenMinSide(Context context) {
        if (context == null) {
            return 1;
        }
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        return w > h ? h : w;
    }
}
