/*
 * Runs as a process-start listener but does its copying only once. After the three id copies it
 * sets a flag, and every later start returns at that check.
 */
package com.renvozo.library.analytics.migrate;

import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.observer.StringValueListener;
import com.renvozo.library.analytics.sdk.observer.TimedValue;
import com.renvozo.library.analytics.sdk.storage.StorageKey;
import com.renvozo.library.analytics.sdk.storage.StorageManager;

/**
 * Once, at a process start: the device ids kept by the older SDK (O_*) become the current ones
 * where none is stored.
 */
public class DataMigrator implements StringValueListener {

    @Override
    public void onValueChanged(TimedValue<String> processStart) {
        TeemoContext context = TeemoContext.getInstance();
        if (context == null) {
            return;
        }
        StorageManager data = context.getDataManager();
        if (data.get(StorageKey.IS_MIGRATED_BEFORE_3)) {
            return;
        }
        copy(data, StorageKey.OLD_IMEI, StorageKey.DEVICE_IMEI);
        copy(data, StorageKey.OLD_MAC, StorageKey.DEVICE_MAC);
        copy(data, StorageKey.OLD_ANDROID_ID, StorageKey.DEVICE_ANDROID_ID);
        // The flag is set only after the copies. If the process stops between them, the copies run
        // again at the next start, and copy never overwrites a stored value.
        data.put(StorageKey.IS_MIGRATED_BEFORE_3, true);
    }

    private static void copy(StorageManager data, StorageKey<String> from, StorageKey<String> to) {
        String old = data.get(from);
        // For example, an old imei "A" with no current one becomes current; with a current "B"
        // already stored, "B" stays; with no old value nothing changes.
        if (!TextUtils.isEmpty(old) && TextUtils.isEmpty(data.get(to))) {
            data.put(to, old);
        }
    }
}
