/*
 * Wraps a native library behind a lazily created singleton. Loading the class loads the MTlabKit
 * native library. init, getDetailsErrorCode and getRegisterInfo pass straight through to native
 * calls and return their results unchanged.
 */
package com.renvozo.mtlab;

import android.content.Context;
import android.support.annotation.NonNull;

public class MTlabKit {

    /**
     * The state values are distinct bits: 0, 1 and 2.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_BUSY = 1 << 1;


    /**
     * Error codes start at 256 and run consecutively up to 260 for ERROR_UNKNOWN.
     */
    public static final int ERROR_NO_LICENSE = 1 << 8;
    public static final int ERROR_INVALID_KEY = ERROR_NO_LICENSE + 1;
    public static final int ERROR_NETWORK = ERROR_NO_LICENSE + 2;
    public static final int ERROR_NO_MODEL = ERROR_NO_LICENSE + 3;
    public static final int ERROR_UNKNOWN = ERROR_NO_LICENSE + 4;

    private static MTlabKit instance;

    private MTlabKit() {
        //disable
    }

    public static MTlabKit getInstance() {
        // Creates the instance on the first call and returns the same one afterwards.
        if (instance == null) {
            instance = new MTlabKit();
        }
        return instance;
    }

    static {
        // Runs once when the class initialises; if the library cannot be found, System.loadLibrary
        // throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("MTlabKit");
    }

    private native static String nativeGetDetailsErrorCode();

    private native static String nativeGetRegisterInfo(int type);

    private native static int nativeInit(Context context, String regionAddress, String appId, String appKey, String appSecret);


    public int init(final @NonNull Context context, final @NonNull String regionAddress,
                    final @NonNull String appId, final @NonNull String appKey, final String appSecret) {
        int status = nativeInit(context, regionAddress, appId, appKey, appSecret);
        return status;
    }

    public String getDetailsErrorCode() {
        return nativeGetDetailsErrorCode();
    }

    public String getRegisterInfo(int registerInfo) {
        return nativeGetRegisterInfo(registerInfo);
    }
}
