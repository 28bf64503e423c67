/*
 * Event listener descriptor built on `IntentMatcher`; the short constructor fixes type 1 and
 * sensitive 0, while the long one passes every value through.
 */
package com.renvozo.library.analytics;

import com.renvozo.library.analytics.sdk.observer.intent.IntentMatcher;

public final class EventRecord extends IntentMatcher {

    public EventRecord(String event, long listenerCount,int mappings,
                       IntentMatcher.MatchPattern... mapping) {
        super(1, 0, event, listenerCount,mappings, mapping);
    }

    public EventRecord(int type, int sensitive, String event, long listenerCount,int mappings,
                       IntentMatcher.MatchPattern... mapping){
        super(type, sensitive, event, listenerCount, mappings, mapping);
    }

}
