package com.renvozo.puff;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A server's upload addresses in the order they are tried (QUIC, main, backup). The first is the
 * one in use; after a failure the caller moves on to the address after the failed one.
 */
public final class PuffUrlDeque<E> {
    private final List<E> urls;
    private final ReentrantLock lock = new ReentrantLock();

    public PuffUrlDeque(int capacity) {
        urls = new ArrayList<>(capacity);
    }

    public synchronized void offer(E url) {
        urls.add(url);
    }

    /** The address in use, or null when there is none. */
    public synchronized E peekServerUrl() {
        return urls.isEmpty() ? null : urls.get(0);
    }

    /** True when an address follows the given one. */
    public synchronized boolean hasAvailableBackupUrl(E url) {
        int index = urls.indexOf(url);
        return index >= 0 && index < urls.size() - 1;
    }

    /**
     * Drops the failed address and everything before it, and gives the next one (which is then in
     * use), or null when none is left.
     */
    public synchronized E findNextValidUrl(E failedUrl) {
        int index = urls.indexOf(failedUrl);
        if (index < 0 || index >= urls.size() - 1) {
            return null;
        }
        urls.subList(0, index + 1).clear();
        return urls.get(0);
    }

    /** Lets one upload at a time move the addresses on. */
    public void tryAcquireLock() {
        lock.lock();
    }

    public void releaseLock() {
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }
}
