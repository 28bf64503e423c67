/*
 * Timed events: record starts one and collect ends it, both under an event id with match-pattern
 * params; status callbacks register through ObserverRegistrar.
 */
package com.renvozo.library.analytics.sdk.provider;

import com.renvozo.library.analytics.sdk.observer.ObserverRegistrar;
import com.renvozo.library.analytics.sdk.observer.StatusCallback;
import com.renvozo.library.analytics.sdk.observer.intent.IntentMatcher;

/**
 * Timed events: record starts one, collect ends it.
 */
public interface Collector extends ObserverRegistrar<StatusCallback> {

    void record(String eventId, IntentMatcher.MatchPattern... params);

    void collect(String eventId, IntentMatcher.MatchPattern... params);
}
