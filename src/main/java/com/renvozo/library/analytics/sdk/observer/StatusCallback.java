/*
 * Callback that receives a status code, one of the STATE constants below.
 */
package com.renvozo.library.analytics.sdk.observer;

public interface StatusCallback
{
    int STATE_IDLE = 0;
    int STATE_READY = 101;
    int STATE_RUNNING = 102;
    int STATE_STOPPED = 103;

    void onStatusChanged(int status);
}
