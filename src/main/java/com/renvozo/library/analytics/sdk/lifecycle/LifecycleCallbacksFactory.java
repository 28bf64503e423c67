/*
 * create() builds one callback object per call, and the foreground count lives in that object, so
 * a second registered object keeps its own count. Each callback builds an IntentInfo from the
 * activity's class and intent, records it where the context keeps it, and inserts a row for the
 * action through the content resolver. Starts and stops move the count: its change from 0 to 1
 * starts, and from 1 to 0 stops, every lifecycle reached through visitFirstListeners.
 */
package com.renvozo.library.analytics.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import com.renvozo.library.analytics.core.provider.ActivityTaskContract;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.observer.Lifecycle;
import com.renvozo.library.analytics.sdk.observer.ObserverList;
import com.renvozo.library.analytics.sdk.observer.ObserverRegistrar;
import com.renvozo.library.analytics.sdk.observer.TimedValue;
import com.renvozo.library.analytics.sdk.observer.intent.IntentInfo;

/**
 * Page tracking: each activity's create, start, stop and destroy goes to the activity task
 * provider, keyed by process and activity. The first started activity starts the registered
 * lifecycles and the last stopped one stops them.
 */
public final class LifecycleCallbacksFactory {

    private LifecycleCallbacksFactory() {
    }

    public static Application.ActivityLifecycleCallbacks create(final TeemoContext context) {
        return new Application.ActivityLifecycleCallbacks() {
            // The number of activities started but not yet stopped; Android calls these callbacks
            // on the main thread.
            private int started;

            private void send(String action, Activity activity, IntentInfo info) {
                // The key joins the process id and the activity's identity hash, such as
                // "1234:5678", so the rows of one activity instance share a key across its
                // actions.
                Uri uri = Uri.parse(ActivityTaskContract.getContentUri(context.getContext(), action)).buildUpon()
                        .appendQueryParameter("key", Process.myPid() + ":" + System.identityHashCode(activity))
                        .build();
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("time", System.currentTimeMillis());
                values.put("name", activity.getClass().getName());
                // Without info, as on the destroy of an activity that was never put in the map,
                // the intent is stored as an empty string.
                values.put("intent", info == null ? "" : info.getSummary());
                // A failing provider only logs a warning, so a tracking error does not break the
                // activity callback.
                try {
                    context.getContext().getContentResolver().insert(uri, values);
                } catch (RuntimeException e) {
                    Logger.warn("LifecycleCallbacks", action + " failed: " + e);
                }
            }

            private void lifecycles(final boolean start) {
                context.getRegistry().visitFirstListeners(new ObserverRegistrar<Lifecycle>() {
                    @Override
                    public void register(ObserverList<Lifecycle> list) {
                        if (start) {
                            list.getProxy().start();
                        } else {
                            list.getProxy().stop();
                        }
                    }
                });
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                IntentInfo info = new IntentInfo(0, activity.getClass().getName(), activity.getIntent());
                context.getActivityCallbacks().put(activity, info);
                send(ActivityTaskContract.ACTION_CREATE, activity, info);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                IntentInfo info = new IntentInfo(0, activity.getClass().getName(), activity.getIntent());
                context.getStartCallbacks().add(new TimedValue<>(info));
                send(ActivityTaskContract.ACTION_START, activity, info);
                // Example: A starts (0 to 1, lifecycles start), then B starts (1 to 2), A stops (2
                // to 1) and B stops (1 to 0, lifecycles stop).
                if (started++ == 0) {
                    lifecycles(true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                IntentInfo info = new IntentInfo(0, activity.getClass().getName(), activity.getIntent());
                context.getStopCallbacks().add(new TimedValue<>(info));
                send(ActivityTaskContract.ACTION_STOP, activity, info);
                if (--started == 0) {
                    lifecycles(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing hands back the info put at create and drops the entry, so the map no
                // longer holds the activity.
                send(ActivityTaskContract.ACTION_DESTROY, activity, context.getActivityCallbacks().remove(activity));
            }
        };
    }
}
