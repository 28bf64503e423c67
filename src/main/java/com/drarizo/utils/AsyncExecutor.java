package com.drarizo.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs work off the main thread on one shared pool; after shutdown the next task starts a new pool.
 */
public class AsyncExecutor {
    private static ExecutorService pool;

    private static synchronized ExecutorService pool() {
        if (pool == null || pool.isShutdown()) {
            pool = Executors.newCachedThreadPool();
        }
        return pool;
    }

    public static Future<?> submit(Runnable task) {
        return pool().submit(task);
    }

    public static Future<?> submit2(Runnable task) {
        return submit(task);
    }

    public static Future<?> submit2ChannelPool(Runnable task) {
        return submit(task);
    }

    public static void execute(Runnable task) {
        pool().execute(task);
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    /** Lets running tasks finish and takes no new ones on this pool. */
    public static synchronized void shutdown() {
        if (pool != null) {
            pool.shutdown();
        }
    }
}
