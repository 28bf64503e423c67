/*
 * Provides one shared background thread pool, created lazily by a nested holder class whose static
 * initializer runs on the first getExecutor or execute call. Tasks handed to execute run on at
 * most ten named, background-priority threads; extra tasks wait in an unbounded queue.
 */
package com.renvozo.seine.util;

import android.os.Process;
import android.support.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorUtil2 {

    public static Executor getExecutor() {
        return ExecutorHolder.EXECUTOR;
    }

    public static void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }


    /**
     * The holder class is loaded only when EXECUTOR is first read. JVM class initialization then
     * guarantees the pool is built exactly once, even if several threads race to use it.
     */
    private static final class ExecutorHolder {
        private static final int CORE_POOL_SIZE = 10;
        private static final int MAX_POOL_SIZE = 10;
        private static final int KEEP_ALIVE_SECONDS = 30;
        private static Executor EXECUTOR;

        /**
         * Because this queue is unbounded, the pool never grows past its core size, and queued
         * tasks are not rejected while the pool runs.
         */
        private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>();

        private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
            // The counter starts at 1, so threads are named #1, #2 and so on, and the names stay
            // unique across threads.
            private final AtomicInteger mCon = new AtomicInteger(1);

            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "MTSeineExecutorUtil #" + mCon.getAndIncrement()) {
                    @Override
                    public void run() {
                        // Priority is lowered inside run, on the new thread itself, before the
                        // submitted task starts.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        super.run();
                    }
                };
            }
        };

        static {
            EXECUTOR =
                    new ThreadPoolExecutor(
                            CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                            TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY);
        }
    }
}
