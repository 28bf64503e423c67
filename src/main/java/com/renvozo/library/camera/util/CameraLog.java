/*
 * A process-wide on/off switch for logcat output: one flag, written by setEnabled, is read by
 * every query method and gates every logging method, so the methods differ only in name and log
 * level.
 */
package com.renvozo.library.camera.util;

import android.util.Log;

/**
 * The camera library's log: off until setEnabled(true) (MTCamera.Builder.setLogEnabled); then every level
 * goes to logcat under the caller's tag.
 */
public final class CameraLog {
    /**
     * Volatile so a change made on one thread is seen by logging calls on other threads without a
     * lock; it starts false, so nothing is logged before setEnabled(true).
     */
    private static volatile boolean enabled;

    private CameraLog() {
    }

    public static void setEnabled(boolean enabled) {
        CameraLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Same flag as isEnabled, as are isDebugEnabled and isLoggable; there is no separate debug
     * level.
     */
    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static boolean isLoggable() {
        return enabled;
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Alias of d, as is log; both pass through its gate.
     */
    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        w(tag, message);
    }

    public static void e(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }

    /**
     * The throwable must be non-null when logging is on, since its message is read first; when
     * off, it is never touched.
     */
    public static void logError(String tag, Throwable throwable) {
        if (enabled) {
            Log.e(tag, throwable.getMessage(), throwable);
        }
    }
}
