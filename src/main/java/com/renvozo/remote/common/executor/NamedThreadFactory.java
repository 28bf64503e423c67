/*
 * Creates threads whose names are a fixed prefix plus an increasing counter, each with the chosen
 * daemon flag.
 */
package com.renvozo.remote.common.executor;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class NamedThreadFactory implements ThreadFactory {

    private final String prefix;
    private final int startId;
    private final boolean daemon;

    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    private final AtomicInteger counter;

    public NamedThreadFactory(@NonNull String prefix) {
        this(prefix, 0, false);
    }

    public NamedThreadFactory(@NonNull String prefix, boolean daemon) {
        this(prefix, 0, daemon);
    }

    private NamedThreadFactory(String prefix, int startId, boolean daemon) {
        this.prefix = prefix;
        this.startId = startId;
        this.counter = new AtomicInteger();
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // getAndIncrement keeps ids unique across concurrent callers and starts at 0. A factory
        // with prefix Remote therefore yields Remote[0], then Remote[1], and so on.
        int id = counter.getAndIncrement();
        Thread thread = new Thread((runnable), prefix + "[" + id + "]");
        // Non-daemon threads, which the one-argument constructor gives, keep the JVM alive while
        // they run.
        thread.setDaemon(daemon);

        return thread;
    }
}
