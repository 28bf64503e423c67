/*
 * Log destination: isLoggable says whether a priority and tag are accepted, and log receives the
 * message.
 */
package log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Logger {
    boolean isLoggable(int priority, @Nullable String tag);

    void log(int priority, @Nullable String tag, @NonNull String message);
}
