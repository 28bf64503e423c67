/* Stand-in for the render SDK's monotonic clock, handing on to the camera's own TimeUtils. */
package media.kit.lib.camera.time;

import app.camera.util.TimeUtils;

public final class Clock {
    private Clock() {
    }

    public static long now() {
        return TimeUtils.nanoTime();
    }

    public static long toMillis(long nanos) {
        return TimeUtils.toMillis(nanos);
    }
}
