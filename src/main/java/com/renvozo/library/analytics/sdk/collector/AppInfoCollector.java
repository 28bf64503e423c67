/*
 * When the process-start value changes, writes the package name, version name and version code
 * into the params in one call, each key replacing its earlier value, and writes nothing while the
 * TeemoContext is unset.
 */
package com.renvozo.library.analytics.sdk.collector;

import android.content.ContentValues;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.observer.StringValueListener;
import com.renvozo.library.analytics.sdk.observer.TimedValue;
import com.renvozo.library.analytics.sdk.util.SystemInfo;

/**
 * At process start, stores the app's package and version among the params sent with the events.
 */
public class AppInfoCollector implements StringValueListener {

    @Override
    public void onValueChanged(TimedValue<String> processStart) {
        TeemoContext context = TeemoContext.getInstance();
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("package", context.getContext().getPackageName());
        values.put("app_version", SystemInfo.getVersionName(context.getContext()));
        values.put("app_version_code", SystemInfo.getVersionCode(context.getContext()));
        // The version code is stored as text like the others, because putValues turns each value
        // into its string form.
        EventDatabase.putValues(context.getContext(), values);
    }
}
