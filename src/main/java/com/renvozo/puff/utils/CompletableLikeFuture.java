/*
 * One-shot result holder: complete or completeExceptionally stores the first outcome, and get
 * blocks until one is there, then returns the value or throws the stored Throwable.
 */
package com.renvozo.puff.utils;

import java.util.concurrent.atomic.AtomicReference;

public class CompletableLikeFuture<T> {

    private final Object mLock = new Object();

    private AtomicReference<Object> mReference = new AtomicReference<>();

    private void notifyLock() {
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    public boolean complete(T t) {
        // Only the first call wins the compare-and-set; later calls return false, but every call
        // still wakes the waiters.
        boolean result = mReference.compareAndSet(null, t);
        notifyLock();
        return result;
    }

    public boolean completeExceptionally(Throwable throwable) {
        if (throwable == null) throw new NullPointerException();
        boolean result = mReference.compareAndSet(null, new AltResult(throwable));
        notifyLock();
        return result;
    }

    @SuppressWarnings("unchecked")
    public T get() throws Throwable {
        Object object = null;
        try {
            // The reference is checked while holding mLock, which notifyLock also takes, so a
            // completion cannot slip in between the check and wait().
            synchronized (mLock) {
                while ((object = mReference.get()) == null) {
                    mLock.wait();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw e;
        }
        if (object instanceof AltResult) throw ((AltResult) object).ex;
        return (T) object;
    }

    static final class AltResult {
        final Throwable ex;

        AltResult(Throwable x) {
            this.ex = x;
        }
    }


}
