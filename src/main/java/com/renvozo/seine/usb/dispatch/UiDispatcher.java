package com.renvozo.seine.usb.dispatch;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted work on the main thread; stop() drops what is still queued.
 */
public class UiDispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public Handler getHandler() {
        return handler;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
