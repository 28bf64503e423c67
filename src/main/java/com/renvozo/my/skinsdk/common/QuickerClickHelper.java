/*
 * Process-wide debounce: one shared timestamp gates calls, so only the first call within a time
 * window is let through.
 */
package com.renvozo.my.skinsdk.common;

import android.support.annotation.Keep;

/**
 * 限定在一定时间内，不允许重复的调用
 */
@Keep
public class QuickerClickHelper {
    private static long mLastTime = 0;//上一次调用的时间
    private static final long DEFAULT_MAX_TIME = 500; //方法处理最大耗时

    public static synchronized boolean isProcessing() {
        return isProcessing(DEFAULT_MAX_TIME);
    }

    public static synchronized boolean isProcessing(long maxTime) {
        boolean isProssing = false;
        final long currentTime = System.currentTimeMillis();
        // Example with maxTime 500: if the last accepted call was at 1000, a call at 1300 is
        // rejected and leaves the window where it is, while a call at 1600 is accepted and starts
        // a new window.
        if (currentTime - mLastTime < maxTime) {
            isProssing = true;
        } else {
            mLastTime = System.currentTimeMillis();
        }
        return isProssing;
    }


    /**
     * 提供更改处理时间戳的方法（慎用）
     * @param time
     */
    public static void forceUpdate(long time){
        // Setting 0 lets the next check pass; a time in the future blocks calls until maxTime
        // after it, because the difference goes negative.
        mLastTime = time;
    }


}
