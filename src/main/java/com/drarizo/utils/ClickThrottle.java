package com.drarizo.utils;

/**
 * Guards submit buttons against double taps: a tap counts only when a second has passed since the
 * last tap that counted.
 */
public class ClickThrottle {
    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime;

    public static synchronized boolean isIntervalElapsed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
