// Stand-in for the chat SDK's logger (com.moor.imkf.utils).
package com.moor.imkf.utils;

import android.util.Log;

public class LogUtils {
    public static void aTag(String tag, String message) {
        Log.d(tag, message);
    }
}
