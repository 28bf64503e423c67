package com.drarizo.utils;

import android.os.SystemClock;

/**
 * Guards an action against a repeated tap: a click counts only when a second has passed since the last one that
 * counted.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime = -MIN_INTERVAL_MS;

    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
