/*
 * Immutable record of one page lifecycle notification: the page count before and after the change,
 * the page's previous and new state, its hash key, name, intent and timestamp, passed from the
 * provider to the analyzer.
 */
package com.renvozo.library.analytics.core.provider;

import android.support.annotation.Nullable;

/**
 * 状态传递参数封装类
 * <p>
 */
class ActivityTaskParam {

    final int prevSize;
    final int nowSize;
    final int prevState;
    final int nowState;

    final int hashCode;
    @Nullable
    final String name;
    final String intent;

    final long time;

    public ActivityTaskParam(int prevSize, int nowSize, int prevState, int nowState, int pHashCode, @Nullable String pName, String pIntent, long pTime) {
        this.prevSize = prevSize;
        this.nowSize = nowSize;
        this.prevState = prevState;
        this.nowState = nowState;
        hashCode = pHashCode;
        name = pName;
        intent = pIntent;
        time = pTime;
    }

    @Override
    public String toString() {
        // Only the hash, name and time are printed; the sizes and states do not appear in log
        // output.
        return "ActivityTaskParam{" +
                "mHashCode=" + hashCode +
                ", mName='" + name + '\'' +
                ", mTime=" + time +
                '}';
    }
}
