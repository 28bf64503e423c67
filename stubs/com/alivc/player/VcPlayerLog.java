package com.alivc.player;

import android.util.Log;

/** Stand-in for the Aliyun player SDK's VcPlayerLog (a vendor AAR, not served by Maven Central): the player's log. */
public class VcPlayerLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
