/*
 * Wraps Android debug logging behind a global switch. Every overload funnels into the
 * three-argument log, which writes nothing until setEnabled(true) is called.
 */
package com.renvozo.seine.util;

import android.util.Log;

public class Logger {
    private static String TAG = "MTSeine";
    /**
     * Starts false, so nothing is logged until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(String msg) {
        log(TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        log(tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable throwable) {
        if (enabled) {
            // A null message is replaced with "noMsg" before it is written.
            if (msg == null) {
                msg = "noMsg";
            }
            if (throwable == null) {
                Log.d(tag, msg);
            } else {
                Log.d(tag, msg, throwable);
            }
        }
    }

    public static void log(String msg, Throwable throwable) {
        log(TAG, msg, throwable);
    }

    public static void log(Throwable throwable) {
        // This call resolves to log(String, Throwable), so the default tag is also used as the
        // message text.
        log(TAG, throwable);
    }
}
