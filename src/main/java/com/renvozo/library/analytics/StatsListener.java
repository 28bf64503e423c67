package com.renvozo.library.analytics;

/**
 * Callback that receives a code, message, time, immediate flag and result.
 */
public interface StatsListener {

    void report(int code, String message, double time, boolean immediate, int appResult);
}
