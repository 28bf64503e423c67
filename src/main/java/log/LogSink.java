package log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Logging.
 */
public interface LogSink {
    /**
     * Log {@code message} with priority {@code priority} to sink.
     */
    void log(int priority, @Nullable String tag, @NonNull String message);
}
