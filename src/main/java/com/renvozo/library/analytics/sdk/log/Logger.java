package com.renvozo.library.analytics.sdk.log;

import android.util.Log;

/**
 * The analytics SDK's log: messages at or above the console level go to the platform log, with the arguments
 * formatted into the message. The levels are those of {@link android.util.Log} (3 debug to 7 assert); no log file
 * is written, so the file level has no effect.
 */
public final class Logger {
    private static volatile int consoleLevel = Log.ASSERT;

    private Logger() {
    }

    public static void setLevels(int console, int file) {
        consoleLevel = console;
    }

    public static void debug(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        log(Log.INFO, tag, message, args);
    }

    public static void warn(String tag, String message, Object... args) {
        log(Log.WARN, tag, message, args);
    }

    public static void error(String tag, String message, Object... args) {
        log(Log.ERROR, tag, message, args);
    }

    /** Always written, whatever the levels. */
    public static void print(String tag, String message) {
        Log.println(Log.INFO, tag, message);
    }

    private static void log(int priority, String tag, String message, Object... args) {
        if (priority >= consoleLevel) {
            Log.println(priority, tag, args == null || args.length == 0 ? message : String.format(message, args));
        }
    }
}
