/*
 * Turns each EventRecord into an Event and hands the insert to the SDK's worker thread, so the
 * caller does not wait on the database. The time is taken when the record arrives, not when it is
 * written. A record with flags above 0 also starts an upload, provided the TeemoContext is set.
 */
package com.renvozo.library.analytics.sdk.event;

import android.content.Context;

import com.renvozo.library.analytics.EventRecord;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.observer.ObserverList;
import com.renvozo.library.analytics.sdk.observer.StatusCallback;
import com.renvozo.library.analytics.sdk.observer.intent.IntentMatcher;
import com.renvozo.library.analytics.sdk.provider.EventRecorder;
import com.renvozo.library.analytics.sdk.thread.TaskExecutor;
import com.renvozo.library.analytics.sdk.upload.Uploader;

/**
 * Stores each tracked event; a record of high priority is uploaded at once.
 */
public class EventDispatcher implements EventRecorder {

    private final Context context;

    public EventDispatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void addListener(final EventRecord record) {
        final Event.EventBuilder builder = new Event.EventBuilder()
                .setEventId(record.label)
                .setType(record.priority)
                .setSource(record.group)
                .setTime(System.currentTimeMillis())
                .setDuration(record.timestamp);
        // Each non-null pattern becomes one param keyed by its prefix, and a repeated prefix keeps
        // the last pattern's values.
        if (record.filters != null) {
            for (IntentMatcher.MatchPattern pattern : record.filters) {
                if (pattern != null) {
                    builder.addParam(pattern.prefix, pattern.values);
                }
            }
        }
        // The builder is captured here, and build() runs on the worker thread.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                EventDatabase.insert(context, builder.build());
            }
        });
        TeemoContext teemo = TeemoContext.getInstance();
        // A flags value of 0 or below only stores the event.
        if (record.flags > 0 && teemo != null) {
            Uploader.uploadAsync(teemo);
        }
    }

    @Override
    public void register(ObserverList<StatusCallback> observerList) {
    }
}
