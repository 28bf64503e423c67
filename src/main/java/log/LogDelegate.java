package log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Backend of {@link Logs}.
 */
public interface LogDelegate {
    /**
     * Backend that Logs forwards to. Logs.setDelegate installs one instance at a time.
     */
    void dumpObject(@Nullable Object object);

    /**
     * Logs with a throwable.
     */
    void logThrowable(@Nullable Throwable t, @NonNull String message, @Nullable Object... args);

    /**
     * Logs with a message.
     */
    void info(@NonNull String message, @Nullable Object... args);

    /**
     * Logs with a message.
     */
    void warn(@NonNull String message, @Nullable Object... args);

    /**
     * Logs with a message.
     */
    void verbose(@NonNull String message, @Nullable Object... args);

    /**
     * @see Logs#error(String, Object...)
     */
    void error(@NonNull String message, @Nullable Object... args);

    void assertFormat(@NonNull String message, @Nullable Object... args);

    /**
     * @see Logs#wtf(String)
     */
    void wtf(@Nullable String message);

    /**
     * @see Logs#wtfFormat(String, Object...)
     */
    void wtfFormat(@NonNull String message, @Nullable Object... args);

    void clear();

    void println(@Nullable String message);

    /**
     * Logs {@code message} with {@code priority} and {@code tag}.
     */
    void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable tr);

    /**
     * @see Logs#tag(String)
     */
    LogDelegate tag(@Nullable String tag);

    /**
     * Logs.addLogger checks the logger for null before calling this.
     */
    void addLogger(@NonNull Logger logger);
}
