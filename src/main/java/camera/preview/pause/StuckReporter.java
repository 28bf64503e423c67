/*
 * Adds to PauseTimer a report of whether the preview is stuck, sent as "1" or "0".
 */
package camera.preview.pause;

import android.support.annotation.NonNull;

public class StuckReporter extends PauseTimer {
    public StuckReporter(@NonNull PauseListener listener) {
        super(listener);
    }

    public void reportStuck(boolean isStuck) {
        getListener().reportEvent("preview_stuck", "is_stuck", isStuck ? "1" : "0");
    }
}
