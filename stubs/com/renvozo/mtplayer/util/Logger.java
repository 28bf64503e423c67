/*
 * Stand-in for the player library's logger (the library is native and can't be had): to logcat.
 */
package com.renvozo.mtplayer.util;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
