/*
 * Holds one process-wide cached thread pool whose threads are named Remote[n]. Every caller of
 * getExecutor shares this pool.
 */
package com.renvozo.remote.common.executor;

import android.support.annotation.RestrictTo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RemoteExecutors {

    private static final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("Remote"));

    public static ExecutorService getExecutor() {
        return executor;
    }
}
