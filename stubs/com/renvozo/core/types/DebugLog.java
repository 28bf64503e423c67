/* Stand-in for the effect core's log (a vendor SDK, not served): its messages go to logcat under the core's tag. */
package com.renvozo.core.types;

import android.util.Log;

public class DebugLog {
    public static final String TAG = "EffectCore";

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void printError(String message) {
        Log.e(TAG, message);
    }
}
