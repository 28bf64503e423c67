package com.renvozo.library.camera.util;

import android.support.annotation.Nullable;

/**
 * A small pool of reusable objects, safe across threads.
 */
public class ObjectPool<T> {
    private final Object[] items;
    private int count;

    public ObjectPool(int maxSize) {
        items = new Object[maxSize];
    }

    /**
     * A pooled object, or null when the pool is empty.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized T acquire() {
        if (count == 0) {
            return null;
        }
        T item = (T) items[--count];
        items[count] = null;
        return item;
    }

    /**
     * Keeps the object for reuse; false when the pool is full or already holds it.
     */
    public synchronized boolean release(T item) {
        for (int i = 0; i < count; i++) {
            if (items[i] == item) {
                return false;
            }
        }
        if (count == items.length) {
            return false;
        }
        items[count++] = item;
        return true;
    }

    /**
     * The lock that guards the pool, for callers that pair their own bookkeeping with it.
     */
    public Object getLock() {
        return this;
    }
}
