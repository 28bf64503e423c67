/*
 * Process-wide upload service, reached through getService, that owns one cached thread pool and
 * routes each PuffCall to a dispatcher. Without a global dispatcher, each Puff tag gets its own
 * PuffDispatcher, created on first enqueue with that call's maxTaskSize; when a global dispatcher
 * is set, every call goes through it and cancellation filters by tag. The service listens to each
 * dispatcher it creates and shuts down the Cronet network manager once all are idle. close cancels
 * a tag's calls and drops its dispatcher, so the next enqueue for that tag builds a fresh one.
 */
package com.renvozo.puff;

import com.renvozo.puff.log.PLog;
import com.renvozo.puff.quic.CronetNetworkManager;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public class PuffService implements PuffDispatcher.PuffDispatchEvent {

    /**
     * A concurrent map lets enqueue look up an existing dispatcher without taking the service
     * lock.
     */
    private final ConcurrentHashMap<String, PuffDispatcher> mDispatcherMap = new ConcurrentHashMap<>();
    private final ExecutorService executors;

    private GlobalPuffDispatcher mGlobalDispatcher;

    /**
     * volatile makes the double-checked locking in getService publish a fully built instance.
     */
    private static volatile PuffService sInstance;

    /**
     * Stops the pool from accepting new tasks; tasks already submitted still run.
     */
    private void closeService() {
        if (executors != null) {
            executors.shutdown();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static PuffService getService() {
        if (sInstance == null) {
            synchronized (PuffService.class) {
                if (sInstance == null) {
                    sInstance = new PuffService();
                }
            }
        }
        return sInstance;
    }

    protected class GlobalPuffDispatcher extends PuffDispatcher {

        public GlobalPuffDispatcher(ExecutorService executors, int maxTaskSize,
                                    PuffDispatchEvent dispatchCallback) {
            super(executors, maxTaskSize, dispatchCallback);
        }

        /**
         * Uses the iterator's remove so matching calls can be dropped while walking each deque; a
         * call matches when its PuffImpl's tag equals the given tag.
         */
        public synchronized void cancelAll(String tag) {
            for (Iterator<PuffCall> it = runningAsyncCalls.iterator(); it.hasNext(); ) {
                PuffCall puffCall = it.next();
                if (tag.equals(puffCall.getPuffImpl().getPuffTag())) {
                    puffCall.cancel();
                    it.remove();
                }
            }

            for (Iterator<PuffCall> it = readyAsyncCalls.iterator(); it.hasNext(); ) {
                PuffCall puffCall = it.next();
                if (tag.equals(puffCall.getPuffImpl().getPuffTag())) {
                    puffCall.cancel();
                    it.remove();
                }
            }
        }
    }

    public PuffService() {
        // Core size 1, no upper bound and a SynchronousQueue: each task goes straight to an idle
        // thread or a new one, and idle threads beyond the first end after 60 seconds; threads are
        // named from "Puff-thread" and are not daemons.
        executors = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), Util.threadFactory("Puff-thread", false));
    }

    private void onAllPuffAllFinished() {
        PLog.debug("onAllPuffAllFinished");
        CronetNetworkManager.shutdown();
    }

    public void cancelAll(String tag) {
        if (mGlobalDispatcher != null) {
            mGlobalDispatcher.cancelAll(tag);
        } else {
            PuffDispatcher mDispatcher = mDispatcherMap.get(tag);
            if (mDispatcher != null) {
                mDispatcher.cancelAll();
            }
        }
    }

    public void close(String tag) {
        synchronized (this) {
            cancelAll(tag);
            mDispatcherMap.remove(tag);
        }
    }

    /**
     * Checked again under the service lock so two first calls for the same tag end up with one
     * dispatcher; its maxTaskSize comes from the first call's config, and later calls reuse it.
     */
    public void enqueue(PuffCall puffCall, String tag) {
        PuffDispatcher dispatcher = mGlobalDispatcher;
        if (dispatcher == null) {
            dispatcher = mDispatcherMap.get(tag);
            if (dispatcher == null) {
                synchronized (this) {
                    dispatcher = mDispatcherMap.get(tag);
                    if (dispatcher == null) {
                        int maxTaskSize = puffCall.getPuffConfig().maxTaskSize;
                        dispatcher = new PuffDispatcher(executors, maxTaskSize, this);
                        mDispatcherMap.put(tag, dispatcher);
                    }
                }
            }
        }
        dispatcher.enqueue(puffCall);
    }

    /**
     * Scans every dispatcher and shuts Cronet down only if none holds a running or waiting call;
     * e.g. if tag A finishes its last call while B still runs one, nothing happens until B
     * finishes.
     */
    @Override
    public void onDispatcherCallFinished() {
        if (mGlobalDispatcher == null) {
            boolean isDispatcherMapEmpty = true;
            for (PuffDispatcher dispatcher : mDispatcherMap.values()) {
                if (!dispatcher.checkAllCallsFinished()) {
                    isDispatcherMapEmpty = false;
                    break;
                }
            }
            if (isDispatcherMapEmpty) {
                onAllPuffAllFinished();
            }
        } else {
            onAllPuffAllFinished();
        }
    }

}
