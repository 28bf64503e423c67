// Stand-in for the liveness SDK's native library binding (com.ali.sec.livenesssdk.LivenessJni), vendor code
// that can't be had: the native liveness library is not there, so it never loads and is never enabled.
package com.ali.sec.livenesssdk;

import android.content.Context;

public class LivenessJni {
    private static boolean loaded;

    /** Loads the native liveness library; false when it can't be loaded. */
    public static boolean a(Context context) {
        try {
            System.loadLibrary("livenessJni");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
        return loaded;
    }

    public static boolean IsEnabled() {
        return loaded;
    }

    public static void Reset() {
    }
}
