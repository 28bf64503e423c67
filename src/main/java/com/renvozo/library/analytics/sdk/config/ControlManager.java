/*
 * Keeps the switch string in memory; init() loads it from storage, and each enable or disable
 * rewrites it in full. isOn parses a string for one feature, while set() rebuilds the entry of
 * every feature, stores the result, and then tells each registered listener list about every
 * feature named in the call. Until init() runs, the in-memory string is empty, so the defaults
 * hold.
 */
package com.renvozo.library.analytics.sdk.config;

import com.renvozo.library.analytics.sdk.component.Availability;
import com.renvozo.library.analytics.sdk.observer.ObserverList;
import com.renvozo.library.analytics.sdk.storage.StorageKey;
import com.renvozo.library.analytics.sdk.storage.StorageManager;
import com.renvozo.library.analytics.sdk.thread.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The feature switches. They are stored under SWITCHER as "NAME=1,NAME=0"; a feature with no
 * stored switch is on unless it is sensitive.
 */
public class ControlManager implements Availability {

    private final StorageManager storage;
    private final boolean storageEnabled;
    private final List<ObserverList<ControlListener>> listeners = new ArrayList<>();
    private volatile String switcher = "";
    private volatile boolean ready;

    public ControlManager(StorageManager storage, boolean storageEnabled) {
        this.storage = storage;
        this.storageEnabled = storageEnabled;
    }

    /**
     * Example: for "NETWORK=0,APP_LIST=1", NETWORK gives false and APP_LIST gives true, while
     * LOCATION has no entry and gives false because it is sensitive; a null or empty string gives
     * the default for every feature.
     */
    public static boolean isOn(String switcher, SdkFeature feature) {
        String prefix = feature.name() + "=";
        for (String item : switcher == null ? new String[0] : switcher.split(",")) {
            if (item.startsWith(prefix)) {
                return item.endsWith("1");
            }
        }
        return !feature.isSensitive();
    }

    @Override
    public void init() {
        switcher = storage.get(StorageKey.SWITCHER);
        ready = true;
    }

    @Override
    public boolean isAvailable() {
        // Being ready is not enough: with storage disabled, the manager never reports itself
        // available.
        return ready && storageEnabled;
    }

    public boolean isFeatureEnabled(SdkFeature feature) {
        return isOn(switcher, feature);
    }

    /**
     * This takes the same lock as set(), so a list added during a set waits until that
     * notification is done.
     */
    public synchronized void addListeners(ObserverList<ControlListener> list) {
        listeners.add(list);
    }

    public void enableFeaturesAsync(boolean now, SdkFeature... features) {
        setAsync(true, now, features);
    }

    public void disableFeaturesAsync(boolean now, SdkFeature... features) {
        setAsync(false, now, features);
    }

    /**
     * Stores the switches; with now, on the calling thread, else on the SDK's worker thread.
     */
    private void setAsync(final boolean on, boolean now, final SdkFeature... features) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                set(on, features);
            }
        };
        if (now) {
            task.run();
        } else {
            TaskExecutor.getInstance().post(task);
        }
    }

    private synchronized void set(boolean on, SdkFeature... features) {
        StringBuilder value = new StringBuilder();
        // Walks all features so the result lists each one; for example, enabling LOCATION from an
        // empty string stores "NETWORK=1,APP_LIST=0,LOCATION=1".
        for (SdkFeature feature : SdkFeature.values()) {
            boolean state = isOn(switcher, feature);
            for (SdkFeature changed : features) {
                if (changed == feature) {
                    state = on;
                }
            }
            value.append(value.length() == 0 ? "" : ",").append(feature.name()).append(state ? "=1" : "=0");
        }
        switcher = value.toString();
        storage.put(StorageKey.SWITCHER, switcher);
        // Listeners hear about each feature named in the call, even one whose state did not
        // change.
        for (ObserverList<ControlListener> list : listeners) {
            for (SdkFeature feature : features) {
                list.getProxy().onFeatureChanged(feature, on);
            }
        }
    }

    /**
     * Told when a feature is switched.
     */
    public interface ControlListener {
        void onFeatureChanged(SdkFeature feature, boolean enabled);
    }

    /**
     * A part that follows the switches.
     */
    public interface StateObserver extends ControlListener {
    }
}
