/*
 * Owns one background HandlerThread behind a lazily created singleton; posted, delayed and
 * idle-handler work all run on its looper, one item at a time.
 */
package com.renvozo.library.analytics.sdk.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.MessageQueue;

/**
 * The SDK's background thread: posted work and idle handlers run there.
 */
public final class IdleHandlerRegistry {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built registry to
     * every thread.
     */
    private static volatile IdleHandlerRegistry instance;
    private final HandlerThread thread;
    private final Handler handler;

    private IdleHandlerRegistry() {
        // The thread is started before its looper is read, because getLooper needs a started
        // thread.
        thread = new HandlerThread("MtAnalytics-idle");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static IdleHandlerRegistry getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two racing threads from each creating a thread.
        if (instance == null) {
            synchronized (IdleHandlerRegistry.class) {
                if (instance == null) {
                    instance = new IdleHandlerRegistry();
                }
            }
        }
        return instance;
    }

    public static void addIdleHandler(final MessageQueue.IdleHandler idleHandler) {
        // Registration is itself posted, so the idle handler joins the background thread's own
        // queue after any work posted before it.
        getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                getInstance().thread.getLooper().getQueue().addIdleHandler(idleHandler);
            }
        });
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void remove(Runnable runnable) {
        // Only pending posts of this exact Runnable are dropped; one already running is not
        // stopped.
        handler.removeCallbacks(runnable);
    }
}
