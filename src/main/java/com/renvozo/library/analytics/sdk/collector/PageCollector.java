/*
 * A bounded history of timed intent infos: once MAX entries are held, each add drops the oldest
 * one first.
 */
package com.renvozo.library.analytics.sdk.collector;

import com.renvozo.library.analytics.sdk.observer.TimedValue;
import com.renvozo.library.analytics.sdk.observer.intent.IntentInfo;
import com.renvozo.library.analytics.sdk.provider.TimedValueList;

import java.util.ArrayDeque;

/**
 * The latest pages with their times, at most MAX of them.
 */
public class PageCollector implements TimedValueList<TimedValue<IntentInfo>> {

    private static final int MAX = 16;
    private final ArrayDeque<TimedValue<IntentInfo>> values = new ArrayDeque<>();

    @Override
    public synchronized void add(TimedValue<IntentInfo> value) {
        // With MAX at 16, the 17th add removes the first entry, so the deque never holds more than
        // 16; the lock keeps this check and the add together.
        if (values.size() == MAX) {
            values.removeFirst();
        }
        values.addLast(value);
    }
}
