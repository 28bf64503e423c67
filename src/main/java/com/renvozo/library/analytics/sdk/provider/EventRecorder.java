/*
 * Accepts tracked event records and lets status callbacks register through ObserverRegistrar.
 */
package com.renvozo.library.analytics.sdk.provider;

import com.renvozo.library.analytics.EventRecord;
import com.renvozo.library.analytics.sdk.observer.ObserverRegistrar;
import com.renvozo.library.analytics.sdk.observer.StatusCallback;

/**
 * Takes the tracked events.
 */
public interface EventRecorder extends ObserverRegistrar<StatusCallback> {

    void addListener(EventRecord record);
}
