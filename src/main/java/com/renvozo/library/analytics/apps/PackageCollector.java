/*
 * The real work is in the listener returned by getListener, since register adds no observer. The
 * listener is given the process start time. It returns early unless the feature switch is on and
 * at least a day has passed since the stored time. It then joins all package names with commas
 * into one parameter and stores the event stamped with that start time. Finally it records that
 * time as the last collection.
 */
package com.renvozo.library.analytics.apps;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.renvozo.library.analytics.sdk.config.SdkFeature;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.event.Event;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.observer.ObserverList;
import com.renvozo.library.analytics.sdk.observer.ObserverRegistrar;
import com.renvozo.library.analytics.sdk.observer.StatusCallback;
import com.renvozo.library.analytics.sdk.observer.StringValueListener;
import com.renvozo.library.analytics.sdk.observer.TimedValue;
import com.renvozo.library.analytics.sdk.storage.StorageKey;

/**
 * At process start, and at most once a day, stores the installed packages as an "app_list"
 * event, only while the sensitive APP_LIST feature is switched on.
 */
public class PackageCollector implements ObserverRegistrar<StatusCallback> {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private final Context context;

    public PackageCollector(Context context) {
        // Keeps the application context, so the long-lived listener holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void register(ObserverList<StatusCallback> observerList) {
    }

    public StringValueListener getListener() {
        return new StringValueListener() {
            @Override
            public void onValueChanged(TimedValue<String> processStart) {
                TeemoContext teemo = TeemoContext.getInstance();
                if (teemo == null || !teemo.isEnabled(SdkFeature.APP_LIST)) {
                    return;
                }
                long last = teemo.getDataManager().get(StorageKey.LAST_TIME_GET_APPS);
                // For example, last = 1,000 and start = 80,000,000 gives a gap under 86,400,000,
                // so nothing is collected at this start.
                if (processStart.timestamp - last < DAY_MS) {
                    return;
                }
                StringBuilder packages = new StringBuilder();
                for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                    // A separator goes only between names, giving "a,b,c".
                    packages.append(packages.length() == 0 ? "" : ",").append(info.packageName);
                }
                EventDatabase.insert(context, new Event.EventBuilder().setEventId("app_list")
                        .setTime(processStart.timestamp).setType(1).addParam("packages", packages.toString()).build());
                // This is written after the insert, so the next start measures its day from this
                // one.
                teemo.getDataManager().put(StorageKey.LAST_TIME_GET_APPS, processStart.timestamp);
            }
        };
    }
}
