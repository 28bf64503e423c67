package com.renvozo.library.camera.util.thread;

/**
 * A task that runs its work on a thread named after it.
 */
public abstract class NamedTask implements Runnable {
    private final String name;

    public NamedTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute();

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String old = thread.getName();
        thread.setName(name);
        try {
            execute();
        } finally {
            thread.setName(old);
        }
    }
}
