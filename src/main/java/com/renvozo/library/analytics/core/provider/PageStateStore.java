/*
 * Holds each page's state keyed first by process hash and then by page hash, guarding every access
 * with the store's own lock.
 */
package com.renvozo.library.analytics.core.provider;

import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * "线程安全"页面状态的存储器
 * <p>
 */

final class PageStateStore {

    private final SparseArray<SparseIntArray> states = new SparseArray<>();

    /**
     * Stores the state and returns the previous one, or defValue when the page or its process was
     * unknown; the process map is created on first use.
     */
    synchronized int swapState(int processHashCode, int pageHashCode, int state, int defValue) {
        SparseArray<SparseIntArray> collector = this.states;
        SparseIntArray sparseIntArray = collector.get(processHashCode);
        int old;

        if (sparseIntArray != null) {
            old = sparseIntArray.get(pageHashCode, defValue);
            sparseIntArray.put(pageHashCode, state);
            return old;
        }

        sparseIntArray = new SparseIntArray();
        sparseIntArray.put(pageHashCode, state);
        collector.put(processHashCode, sparseIntArray);
        return defValue;
    }

    /**
     * Returns the removed page's state or defValue; an emptied process map stays in place but adds
     * nothing to countStates.
     */
    synchronized int removeState(int processHashCode, int pageHashCode, int defValue) {
        SparseIntArray sparseIntArray = states.get(processHashCode);
        if (sparseIntArray == null) {
            return defValue;
        }

        int result = sparseIntArray.get(pageHashCode, defValue);
        sparseIntArray.delete(pageHashCode);
        return result;
    }

    /**
     * Total number of pages across all processes.
     */
    synchronized int countStates() {
        SparseArray<SparseIntArray> collector = this.states;
        int process = collector.size();
        int activity = 0;
        for (int i = 0; i < process; i++) {
            activity += collector.valueAt(i).size();
        }
        return activity;
    }

    @Nullable
    synchronized SparseIntArray getStates(int processHashCode) {
        SparseIntArray sparseIntArray = this.states.get(processHashCode);
        if (sparseIntArray != null) {
            return sparseIntArray.clone();
        }
        return null;
    }
}
