package log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Static facade; every call forwards to one replaceable LogDelegate.
 */
public final class Logs {
    /**
     * Priority constant, same as {@link Log#VERBOSE}.
     */
    public static final int VERBOSE = Log.VERBOSE;
    /**
     * Priority constant, same as {@link Log#DEBUG}.
     */
    public static final int DEBUG = Log.DEBUG;
    /**
     * Priority constant, same as {@link Log#INFO}.
     */
    public static final int INFO = Log.INFO;
    /**
     * Priority constant, same as {@link Log#WARN}.
     */
    public static final int WARN = Log.WARN;
    /**
     * Priority constant, same as {@link Log#ERROR}.
     */
    public static final int ERROR = Log.ERROR;
    /**
     * Priority constant, same as {@link Log#ASSERT}.
     */
    public static final int ASSERT = Log.ASSERT;

    /**
     * Shared by every static method. It starts as DefaultLogDelegate and is swapped by
     * setDelegate, which rejects null.
     */
    @NonNull
    private static LogDelegate delegate = new DefaultLogDelegate();

    private Logs() {
    }

    /**
     * Set delegate.
     *
     * @param logDelegate new delegate
     */
    public static void setDelegate(@NonNull LogDelegate logDelegate) {
        delegate = Checks.checkNotNull(logDelegate);
    }

    /**
     * Returns the delegate for {@code tag}.
     *
     * @see LogDelegate#tag(String)
     */
    public static LogDelegate tag(@Nullable String tag) {
        // Returns whatever the delegate gives for the tag; Logs itself keeps no tag state.
        return delegate.tag(tag);
    }

    /**
     * @see LogDelegate#info(String, Object...)
     */
    public static void info(@NonNull String message, @Nullable Object... args) {
        delegate.info(message, args);
    }

    /**
     * @see LogDelegate#warn(String, Object...)
     */
    public static void warn(@NonNull String message, @Nullable Object... args) {
        delegate.warn(message, args);
    }

    /**
     * @see LogDelegate#error(String, Object...)
     */
    public static void error(@NonNull String message, @Nullable Object... args) {
        delegate.error(message, args);
    }

    /**
     * @see LogDelegate#verbose(String, Object...)
     */
    public static void verbose(@NonNull String message, @Nullable Object... args) {
        delegate.verbose(message, args);
    }

    /**
     * @see LogDelegate#addLogger(Logger)
     */
    public static void addLogger(@NonNull Logger logger) {
        // A null logger is rejected here, before it reaches the delegate.
        delegate.addLogger(Checks.checkNotNull(logger));
    }

    /**
     * @see LogDelegate#logThrowable(Throwable, String, Object...)
     */
    public static void debug(@NonNull String message, @Nullable Object... args) {
        // The delegate has no debug method, so this goes through logThrowable with a null
        // throwable.
        delegate.logThrowable(null, message, args);
    }

    /**
     * @see LogDelegate#wtf(String)
     */
    public static void wtf(@Nullable String message) {
        delegate.wtf(message);
    }

    /**
     * @see LogDelegate#clear()
     */
    public static void clear() {
        delegate.clear();
    }

    /**
     * @see LogDelegate#log(int, String, String, Throwable)
     */
    public static void log(int priority, @Nullable String tag, @Nullable String msg, @Nullable Throwable tr) {
        // Unlike the formatting methods, this takes priority and tag directly and accepts a null
        // message and throwable.
        delegate.log(priority, tag, msg, tr);
    }

    /**
     * @see LogDelegate#wtfFormat(String, Object...)
     */
    public static void wtfFormat(@NonNull String message, @Nullable Object... args) {
        delegate.wtfFormat(message, args);
    }

    /**
     * @see LogDelegate#dumpObject(Object)
     */
    public static void dumpObject(@Nullable Object object) {
        delegate.dumpObject(object);
    }

    /**
     * @see LogDelegate#logThrowable(Throwable, String, Object...)
     */
    public static void logThrowable(@Nullable Throwable throwable, @NonNull String message,
                                    @Nullable Object... args) {
        delegate.logThrowable(throwable, message, args);
    }

    /**
     * @see LogDelegate#println(String)
     */
    public static void println(@Nullable String message) {
        delegate.println(message);
    }


}
