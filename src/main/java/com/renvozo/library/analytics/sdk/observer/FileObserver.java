/*
 * Forwards each file-change event to every listener added, in the order they were added; the
 * observer is itself a listener, so it can be chained under another observer.
 */
package com.renvozo.library.analytics.sdk.observer;

import com.renvozo.library.analytics.sdk.file.FileEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a changed file on to every listener added.
 */
public class FileObserver implements FileEvent.FileChangeListener {

    /**
     * CopyOnWriteArrayList lets a listener be added while an event is being delivered; that
     * delivery walks the earlier list. A listener added twice hears each event twice.
     */
    private final List<FileEvent.FileChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(FileEvent.FileChangeListener listener) {
        listeners.add(listener);
    }

    public void notifyFileChanged(FileEvent event) {
        for (FileEvent.FileChangeListener listener : listeners) {
            listener.onFileChanged(event);
        }
    }

    @Override
    public void onFileChanged(FileEvent event) {
        notifyFileChanged(event);
    }
}
