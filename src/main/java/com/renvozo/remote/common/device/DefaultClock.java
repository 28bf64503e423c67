/*
 * Implements Clock over the platform time sources through one shared instance. The private
 * constructor leaves getInstance as the only way to obtain it.
 */
package com.renvozo.remote.common.device;

import android.os.SystemClock;
import android.support.annotation.RestrictTo;

/**
 * 默认时钟实现
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DefaultClock implements Clock {

    private static final DefaultClock instance = new DefaultClock();

    private DefaultClock() {

    }

    public static Clock getInstance() {
        return instance;
    }

    /**
     * Returns milliseconds since boot, including deep sleep, so the count keeps going while the
     * device sleeps.
     */
    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long wallClockMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long threadTimeMillis() {
        return SystemClock.currentThreadTimeMillis();
    }

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }
}
