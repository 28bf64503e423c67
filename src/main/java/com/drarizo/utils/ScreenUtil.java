/*
 * Caches display density and size from one Context. initMetrics must run first; otherwise density
 * stays 0 and dip2px returns 0.
 */
package com.drarizo.utils;

import android.content.Context;

public class ScreenUtil {

    static double density;
    static int screenWidth;
    static int screenHeight;

    public static void initMetrics(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds half up by adding 0.5: 5dp at density 1.5 gives 7.5 + 0.5 = 8.
     */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * density + 0.5);
    }

    public static int px2dp(float pxValue) {
        return (int) (pxValue / density + 0.5);
    }

    public static int px2sp(float pxValue) {
        return (int) (pxValue / density + 0.5);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
