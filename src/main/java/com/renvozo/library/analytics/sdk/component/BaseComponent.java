/*
 * init() sets the flag under the lock and wakes all waiters, while ensureInitialized() returns at
 * once when the flag is set and otherwise blocks until it is.
 */
package com.renvozo.library.analytics.sdk.component;

/**
 * A component whose reads wait until init() has run on the init thread.
 */
public abstract class BaseComponent {

    private final Object lock = new Object();
    private volatile boolean initialized;

    public void init() {
        synchronized (lock) {
            initialized = true;
            lock.notifyAll();
        }
    }

    protected void ensureInitialized() {
        if (initialized) {
            return;
        }
        synchronized (lock) {
            // The loop covers spurious wakeups; on an interrupt it restores the interrupt flag and
            // returns even though init has not run.
            while (!initialized) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public abstract boolean isReady();
}
