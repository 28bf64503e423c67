/*
 * Supplies one process-wide background thread pool through the holder idiom. InstanceHolder's
 * static fields are first initialized when getExecutor reads mInstance, and the JVM's class
 * initialization makes that happen exactly once. execute only hands work to that pool. Worker
 * threads get sequential names and drop themselves to background priority before running their
 * task.
 */
package com.renvozo.my.skinsdk.util;

import android.os.Process;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class ExecutorUtil {

    @Keep
    public static void execute(final Runnable pRunnable) {
        getExecutor().execute(pRunnable);
    }

    @Keep
    public static Executor getExecutor() {
        return InstanceHolder.mInstance;
    }

    @Keep
    static final class InstanceHolder {

        private static final int KEEP_ALIVE_SECONDS = 30;
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        /**
         * At least two core threads: 4 CPUs give 3, while 1 or 2 CPUs give 2; the maximum for 4
         * CPUs is 9.
         */
        private static final int CORE_POOL_SIZE = Math.max(2, CPU_COUNT - 1);
        private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
        /**
         * ThreadPoolExecutor starts threads beyond the core size only when the queue refuses a
         * task, and this unbounded queue never refuses. Extra tasks therefore wait here rather
         * than being rejected.
         */
        private static final BlockingQueue<Runnable> sPoolWorkQueue =
          new LinkedBlockingQueue<>();
        private static final ThreadFactory sThreadFactory = new ThreadFactory() {

            // Starts at 1, so the first worker is named "#1".
            private final AtomicInteger threadCounter = new AtomicInteger(1);

            @Override
            public final Thread newThread(@NonNull final Runnable pRunnable) {
                return new Thread(pRunnable, "MTSkinSDK-ExecutorUtil #" + threadCounter.getAndIncrement()) {
                    @Override
                    public void run() {
                        // Process.setThreadPriority with no thread id affects the calling thread,
                        // so it must run inside the worker itself before the task starts.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        super.run();
                    }
                };
            }
        };

        private static Executor mInstance = new ThreadPoolExecutor(
          CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue,
          sThreadFactory);

        private InstanceHolder() {}
    }

}
