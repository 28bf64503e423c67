/*
 * Forwards every message, whatever its priority or tag, to a LogSink; isLoggable always answers
 * true, so any filtering is left to the sink.
 */
package log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Proxy {@link Logger} implementation to {@link LogSink}.
 */
public class FallbackLogAdapter implements Logger {
    @NonNull
    private final LogSink delegate;

    public FallbackLogAdapter() {
        // The no-argument form uses the sink held by the shared LogManager at construction time.
        delegate = LogManager.getLogManager().getSink();
    }

    public FallbackLogAdapter(@NonNull LogSink delegate) {
        this.delegate = Checks.checkNotNull(delegate);
    }

    @Override
    public boolean isLoggable(int level, @Nullable String tag) {
        return true;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        delegate.log(priority, tag, message);
    }
}
