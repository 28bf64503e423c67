package com.renvozo.makeup.library.camerakit.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, later and in post order: the camera kit's callbacks come from camera and
 * render threads, its views live on the main thread.
 */
public class RunnableDispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void dispatch(Runnable runnable) {
        post(runnable);
    }

    public Handler getHandler() {
        return handler;
    }
}
