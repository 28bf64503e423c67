/*
 * Sends log calls to android.util.Log and drops each one whose level is below the configured
 * threshold.
 */
package f.h.log;

import android.util.Log;

import f.h.log.api.Logger;

public class AndroidLogger implements Logger {
    /**
     * A call prints when this threshold is at most the call's level. For example, 3 (warn) lets
     * warn, error and fatal through and drops verbose, debug and info, while 6 drops everything.
     * The default of 0 prints all calls.
     */
    private int logLevel = 0;

    /**
     * Fatal messages go through Log.e but are gated at the assert level, so they still print at a
     * threshold of 5, which silences logE.
     */
    public void fatal(String tag, String message) {
        if (logLevel <= LEVEL_ASSERT) {
            Log.e(tag, message);
        }
    }

    public void logD(String tag, String message) {
        if (logLevel <= LEVEL_DEBUG) {
            Log.d(tag, message);
        }
    }

    public void logE(String tag, String message) {
        if (logLevel <= LEVEL_ERROR) {
            Log.e(tag, message);
        }
    }

    public void logI(String tag, String message) {
        if (logLevel <= LEVEL_INFO) {
            Log.i(tag, message);
        }
    }

    public void logV(String tag, String message) {
        if (logLevel <= LEVEL_VERBOSE) {
            Log.v(tag, message);
        }
    }

    public void logW(String tag, String message) {
        if (logLevel <= LEVEL_WARN) {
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
