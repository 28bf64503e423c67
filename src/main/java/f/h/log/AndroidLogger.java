package f.h.log;

import android.util.Log;

import f.h.log.api.Logger;

/**
 * Emits a message only when its severity is at least logLevel. The default 0 lets everything
 * through; 6 silences everything.
 */
public class AndroidLogger implements Logger {
    private int logLevel = 0;

    /**
     * fatal goes out through Log.e, but unlike logE it still passes at level 5.
     */
    public void fatal(String tag, String message) {
        if (logLevel <= 5) {
            Log.e(tag, message);
        }
    }

    public void logD(String tag, String message) {
        if (logLevel <= 1) {
            Log.d(tag, message);
        }
    }

    public void logE(String tag, String message) {
        if (logLevel <= 4) {
            Log.e(tag, message);
        }
    }

    public void logI(String tag, String message) {
        if (logLevel <= 2) {
            Log.i(tag, message);
        }
    }

    public void logV(String tag, String message) {
        if (logLevel <= 0) {
            Log.v(tag, message);
        }
    }

    public void logW(String tag, String message) {
        if (logLevel <= 3) {
            Log.w(tag, message);
        }
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
