/*
 * Contract for an output that receives a message together with its priority and an optional tag.
 */
package log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface LogPrinter {

    void log(int priority, @Nullable String tag, @NonNull String message);

}
