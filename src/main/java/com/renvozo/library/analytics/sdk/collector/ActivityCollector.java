/*
 * Keeps each live activity's intent info until the activity is removed or garbage-collected, with
 * both methods locking the instance.
 */
package com.renvozo.library.analytics.sdk.collector;

import android.app.Activity;

import com.renvozo.library.analytics.sdk.observer.intent.IntentInfo;
import com.renvozo.library.analytics.sdk.provider.ActivityInfoMap;

import java.util.WeakHashMap;

/**
 * The intent info of each live activity.
 */
public class ActivityCollector implements ActivityInfoMap<Activity, IntentInfo> {

    /**
     * Weak keys let an activity that was never removed be collected, because this map does not
     * keep it alive.
     */
    private final WeakHashMap<Activity, IntentInfo> map = new WeakHashMap<>();

    @Override
    public synchronized void put(Activity key, IntentInfo value) {
        map.put(key, value);
    }

    @Override
    public synchronized IntentInfo remove(Activity key) {
        return map.remove(key);
    }
}
