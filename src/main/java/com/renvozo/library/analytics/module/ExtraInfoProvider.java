package com.renvozo.library.analytics.module;

import com.renvozo.library.analytics.EventRecord;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.observer.ObserverList;
import com.renvozo.library.analytics.sdk.observer.StatusCallback;
import com.renvozo.library.analytics.sdk.observer.intent.IntentMatcher;
import com.renvozo.library.analytics.sdk.provider.Collector;

import java.util.HashMap;
import java.util.Map;

/**
 * Timed events: record notes the start time, collect tracks the event with the time since then.
 * The flags say which kinds of event the SDK keeps; with none set, timed events are dropped.
 */
public class ExtraInfoProvider implements Collector {

    private final int flags;
    private final Map<String, Long> started = new HashMap<>();

    public ExtraInfoProvider(int flags) {
        this.flags = flags;
    }

    @Override
    public synchronized void record(String eventId, IntentMatcher.MatchPattern... params) {
        if (flags != 0) {
            started.put(eventId, System.currentTimeMillis());
        }
    }

    @Override
    public void collect(String eventId, IntentMatcher.MatchPattern... params) {
        Long start;
        synchronized (this) {
            start = started.remove(eventId);
        }
        TeemoContext context = TeemoContext.getInstance();
        if (start == null || context == null || context.getEventRecorder() == null) {
            return;
        }
        context.getEventRecorder().addListener(
                new EventRecord(eventId, System.currentTimeMillis() - start, 0, params));
    }

    @Override
    public void register(ObserverList<StatusCallback> observerList) {
    }
}
