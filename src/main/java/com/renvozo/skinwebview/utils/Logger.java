/*
 * Wraps android.util.Log with a static level filter: a message is written only when the current
 * level is at or after the message's level in the order NONE, ERROR, WARNING, INFO, DEBUG,
 * VERBOSE. A null message is logged as "noMsg". The level is VERBOSE and nothing here changes it,
 * so every call is written.
 */
package com.renvozo.skinwebview.utils;

import android.util.Log;

public final class Logger {

    private static LogLevel level = LogLevel.VERBOSE;
    private static String defaultTag = "Acme";
    private static String appTag = "Dana";

    /**
     * Only prints the stack trace, bypassing the level and the tag.
     */
    public static void logException(final Exception exception) {
        exception.printStackTrace();
    }

    public static void debug(final String msg) {
        logDebug(defaultTag, msg);
    }

    public static void debug(String tag, final String msg) {
        logDebug(tag, msg);
    }

    private static void warn(String tag, final String msg, final Throwable tr) {
        if (level.isEnabled(LogLevel.WARNING)) {
            final String v = msg == null ? "noMsg" : msg;
            if (tr == null) {
                Log.w(tag, v);
            } else {
                Log.w(tag, v, tr);
            }
        }
    }

    public static void logThrowable(final Throwable throwable) {
        // The message is empty rather than null, so it is not replaced by "noMsg".
        warn(defaultTag, "", throwable);
    }

    public static void error(final String msg) {
        logError(defaultTag, msg);
    }

    public static void error(String tag, final String msg) {
        logError(tag, msg);
    }

    public static void info(String tag, final String msg) {
        if (level.isEnabled(LogLevel.INFO)) {
            final String v = msg == null ? "noMsg" : msg;
            Log.i(tag, v);
        }
    }

    public static void warn(String tag, final String msg) {
        warn(tag, msg, null);
    }

    private static void logDebug(String key, String msg) {
        if (level.isEnabled(LogLevel.DEBUG)) {
            final String v = msg == null ? "noMsg" : msg;
            Log.d(key, v);
        }
    }

    private static void logError(String tag, String msg) {
        if (level.isEnabled(LogLevel.ERROR)) {
            final String v = msg == null ? "noMsg" : msg;
            Log.e(tag, v);
        }
    }

    public enum LogLevel implements Comparable<LogLevel> {
        NONE,
        ERROR,
        WARNING,
        INFO,
        DEBUG,
        VERBOSE;

        public static LogLevel DEFAULT_LEVEL = VERBOSE;

        /**
         * Judge whether the given log level is enabled, i.e. this level is ">=" the given one.
         */
        public final boolean isEnabled(LogLevel level) {
            // Uses declaration order. At INFO (3), isEnabled(WARNING) is true because 3 >= 2, and
            // isEnabled(DEBUG) is false because 3 < 4.
            return this.compareTo(level) >= 0;
        }
    }
}
