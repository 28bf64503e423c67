package com.renvozo.library.camera.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The camera library's worker threads: each task submitted runs at once, in parallel with the others.
 */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static void submit(NamedTask task) {
        EXECUTOR.execute(task);
    }
}
