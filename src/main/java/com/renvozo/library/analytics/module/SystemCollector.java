package com.renvozo.library.analytics.module;

import android.content.ContentValues;
import android.os.Build;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.observer.Lifecycle;
import com.renvozo.library.analytics.sdk.observer.StringValueListener;
import com.renvozo.library.analytics.sdk.observer.TimedValue;
import com.renvozo.library.analytics.sdk.util.SystemInfo;

/**
 * Stores the device's model, system version and locale among the params, at process start and
 * again each time the app comes to the foreground (the locale may have changed).
 */
public class SystemCollector implements Lifecycle, StringValueListener {

    private static void collect() {
        TeemoContext context = TeemoContext.getInstance();
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("os_version", Build.VERSION.RELEASE);
        values.put("brand", Build.BRAND);
        values.put("model", Build.MODEL);
        values.put("locale", SystemInfo.getLocaleInfo()[0]);
        values.put("gmt_offset", SystemInfo.getGmtOffset());
        EventDatabase.putValues(context.getContext(), values);
    }

    @Override
    public void start() {
        collect();
    }

    @Override
    public void stop() {
    }

    @Override
    public void onValueChanged(TimedValue<String> processStart) {
        collect();
    }
}
