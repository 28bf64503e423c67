package com.renvozo.library.analytics.sdk.collector;

import com.renvozo.library.analytics.sdk.provider.DataStorage;
import com.renvozo.library.analytics.sdk.storage.StorageManager;

/**
 * No session timeout is stored, so the caller's default applies.
 */
public class DataStorageImpl implements DataStorage {

    public DataStorageImpl(StorageManager storage) {
    }

    @Override
    public int getSessionTimeout(int defaultMillis) {
        return defaultMillis;
    }
}
