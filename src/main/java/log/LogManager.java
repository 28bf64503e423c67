package log;

import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Holds the sink that {@link LogAdapter} and {@link FallbackLogAdapter} write to; by default the platform log.
 */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    @NonNull
    private final LogSink sink = new LogSink() {
        @Override
        public void log(int priority, String tag, @NonNull String message) {
            Log.println(priority, tag == null ? AndroidLogPrinter.DEFAULT_TAG : tag, message);
        }
    };

    private LogManager() {
    }

    public static LogManager getLogManager() {
        return INSTANCE;
    }

    @NonNull
    public LogSink getSink() {
        return sink;
    }
}
