/*
 * Runs upload calls on a shared executor, with at most maxTaskSize running at once and the rest
 * waiting in FIFO order. enqueue tries to start a call at once and otherwise parks it in
 * readyAsyncCalls. Each PuffRunnable reports back through onPuffCallFinished when its call ends,
 * which frees the slot and starts the head of the waiting queue. When nothing is waiting after a
 * finish, the dispatcher tells its PuffDispatchEvent listener. Every change to both deques happens
 * under the dispatcher's own monitor.
 */
package com.renvozo.puff;

import android.util.Pair;

import com.renvozo.puff.log.PLog;
import com.renvozo.puff.utils.PuffStatics;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;

/**
 * 一个 {@link PuffImpl} 放置任务队列中的，任务数是有限的，
 * 等待任务队列是无限的（内存满了会 OOM）。
 * {@link PuffService} 缓存每个 {@link PuffImpl} 的任务队列，
 * 由每个队列控制每个 {@link PuffImpl} 的任务开启关闭。
 */
public class PuffDispatcher {

    public interface PuffDispatchEvent {

        void onDispatcherCallFinished();

    }

    protected final int maxTaskSize;
    protected final ExecutorService executors;
    protected final Deque<PuffCall> readyAsyncCalls = new ArrayDeque<>();
    protected final Deque<PuffCall> runningAsyncCalls = new ArrayDeque<>();
    protected final PuffDispatchEvent mDispatchCallback;

    public PuffDispatcher(ExecutorService executors, int maxTaskSize,
                          PuffDispatchEvent dispatchCallback) {
        this.executors = executors;
        this.maxTaskSize = maxTaskSize;
        mDispatchCallback = dispatchCallback;
    }

    /**
     * Runs under the monitor and returns true only when the call was added to runningAsyncCalls
     * and submitted; a full slot count or a call that is already running both return false, and
     * enqueue treats both cases the same way.
     */
    private synchronized boolean submitPuffCall(PuffCall puffCall) {
        if (runningAsyncCalls.size() < maxTaskSize) {
            if (!runningAsyncCalls.contains(puffCall)) {
                runningAsyncCalls.add(puffCall);
                executors.submit(new PuffRunnable(puffCall));
                PLog.debug("提交上传任务: [%s]", puffCall.tag());
                return true;
            } else {
                PLog.warn("重复添加任务!");
                return false;
            }
        } else {
            PLog.debug("提交任务失败，因为当前任务数已经达到最大, 先放入等待队列! [%s]", puffCall.tag());
            return false;
        }
    }

    /**
     * Wraps one call: run executes it, passes the response and statics to the callback if there is
     * one, then releases the dispatcher slot.
     */
    private class PuffRunnable implements Runnable {

        private PuffCall puffCall;

        public PuffRunnable(PuffCall puffCall) {
            this.puffCall = puffCall;
        }

        @Override
        public void run() {
            // The finally block runs even if execute or the callback throws, so the slot is freed
            // and the next waiting call can start.
            try {
                Pair<Puff.Response, PuffStatics> result = puffCall.execute();
                Puff.Callback callback = puffCall.getCallback();
                if (callback != null) {
                    callback.onComplete(result.first, result.second);
                } else {
                    PLog.warn("%s上传结束，但没有找到 callback !", puffCall.getPuffBean().getFilePath());
                }
            } finally {
                puffCall.getStatics().setCallback(null);
                onPuffCallFinished(puffCall);
            }
        }
    }

    public synchronized void cancelAll() {
        for (PuffCall puffCall : readyAsyncCalls) {
            puffCall.cancel();
        }

        for (PuffCall puffCall : runningAsyncCalls) {
            puffCall.cancel();
        }

        readyAsyncCalls.clear();
        runningAsyncCalls.clear();
    }

    /**
     * True only when neither deque holds a call; PuffService uses this to decide whether every
     * dispatcher is idle.
     */
    public boolean checkAllCallsFinished() {
        return runningAsyncCalls.isEmpty() && readyAsyncCalls.isEmpty();
    }

    /**
     * Returns true when the call ends up waiting (including when it was already waiting or already
     * running) and false when it started at once.
     */
    public synchronized boolean enqueue(PuffCall puffCall) {
        if (!submitPuffCall(puffCall)) {
            if (!readyAsyncCalls.contains(puffCall)) {
                readyAsyncCalls.add(puffCall);
            }
            return true;
        }
        return false;
    }

    public void onPuffCallFinished(PuffCall puffCall) {
        synchronized (this) {
            runningAsyncCalls.remove(puffCall);
            PLog.debug("onPuffCallFinished() called with: runningAsyncCalls = [" + runningAsyncCalls.size() + "], readyAsyncCalls = [" + readyAsyncCalls.size() + "]");

            // With maxTaskSize 1: A runs while B and C wait; when A finishes, B is peeked,
            // submitted and only then removed from the head, leaving C; a head that is refused
            // stays first.
            if (readyAsyncCalls.size() > 0) {
                final PuffCall nextCall = readyAsyncCalls.peekFirst();
                if (submitPuffCall(nextCall)) {
                    readyAsyncCalls.removeFirst();
                }
            } else {
                // Fires whenever the waiting queue is empty after a finish; PuffService then
                // checks every dispatcher before it acts.
                mDispatchCallback.onDispatcherCallFinished();
            }
        }
    }

}
