package app.camera.util;

import java.util.concurrent.TimeUnit;

/**
 * The monotonic clock the render statistics measure frames with.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long nanoTime() {
        return System.nanoTime();
    }

    public static long toMillis(long nanos) {
        return TimeUnit.NANOSECONDS.toMillis(nanos);
    }
}
