package com.renvozo.remote.common.device;

import android.support.annotation.RestrictTo;

/**
 * {@link Clock} 接口用于获得常见时间参数，这些信息要么由 {@link android.os.SystemClock} 获取，要么由 {@link System} 获取。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface Clock {

    /**
     * Milliseconds since boot; it does not jump when the wall clock is changed, so it suits
     * intervals.
     */
    long elapsedRealtime();

    long wallClockMillis();

    long threadTimeMillis();

    long nanoTime();
}
