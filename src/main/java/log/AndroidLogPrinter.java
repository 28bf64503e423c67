/*
 * Writes each message straight to the Android system log at the given priority, using DEFAULT_TAG
 * when no tag is supplied.
 */
package log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Adapter printer implementation based on android.util.Log.
 */
public class AndroidLogPrinter implements LogPrinter {

    static final String DEFAULT_TAG = "NO_TAG";

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        Checks.checkNotNull(message);
        Log.println(priority, (tag == null) ? DEFAULT_TAG : tag, message);
    }
}
