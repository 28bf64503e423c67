/*
 * Converts density-independent pixels to whole device pixels using the display density of the
 * given context.
 */
package com.renvozo.my.skinsdk.widget.indicator.util;

import android.content.Context;

public final class DensityUtils {
    /**
     * dp转换成px
     */
    public static int dpToPx(Context context,double dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28.
        return (int)(dp * scale + 0.5);
    }
}
