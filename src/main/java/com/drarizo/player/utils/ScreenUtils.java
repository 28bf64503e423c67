package com.drarizo.player.utils;

import android.content.Context;

/**
 * Screen measures for the player's layout.
 */
public class ScreenUtils {

    /**
     * The screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
