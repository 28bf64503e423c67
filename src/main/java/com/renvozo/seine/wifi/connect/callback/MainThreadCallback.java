/*
 * Lets a caller on any thread trigger start, error and finish callbacks that then run on the main
 * thread.
 */
package com.renvozo.seine.wifi.connect.callback;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadCallback {

    /**
     * A single static handler on the main looper serves all instances; posts return at once and
     * the callbacks run later in post order.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public void postOnStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
    }

    public abstract void onStart();

    public void postOnError() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError();
            }
        });
    }

    public abstract void onError();

    public void postOnFinish() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFinish();
            }
        });
    }

    public abstract void onFinish();
}
