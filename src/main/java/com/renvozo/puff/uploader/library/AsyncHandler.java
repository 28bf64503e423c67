/*
 * Runs posted Runnables one after another on a single background HandlerThread, which the
 * constructor starts with priority 5; getInstance lazily builds one shared instance, while calling
 * the constructor directly starts a further thread.
 */
package com.renvozo.puff.uploader.library;

import android.os.Handler;
import android.os.HandlerThread;

public class AsyncHandler {

    private static AsyncHandler INSTANCE = null;

    private final Handler mHandler;

    public AsyncHandler() {
        HandlerThread syncThread = new HandlerThread("Puff-thread-async", 5);
        syncThread.start();
        mHandler = new Handler(syncThread.getLooper());
    }

    public static AsyncHandler getInstance() {
        if (INSTANCE == null) {
            synchronized (AsyncHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AsyncHandler();
                }
            }
        }
        return INSTANCE;
    }

    public void post(Runnable r) {
        mHandler.post(r);
    }
}
