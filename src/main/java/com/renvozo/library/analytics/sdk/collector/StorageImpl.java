/*
 * Answers whether app-list and location collection are on by reading the stored switch string
 * afresh on each call and parsing it with ControlManager.isOn.
 */
package com.renvozo.library.analytics.sdk.collector;

import com.renvozo.library.analytics.sdk.config.ControlManager;
import com.renvozo.library.analytics.sdk.config.SdkFeature;
import com.renvozo.library.analytics.sdk.provider.Storage;
import com.renvozo.library.analytics.sdk.storage.StorageKey;
import com.renvozo.library.analytics.sdk.storage.StorageManager;

/**
 * Reads the stored switches of the sensitive features.
 */
public class StorageImpl implements Storage {

    private final StorageManager storage;

    public StorageImpl(StorageManager storage) {
        this.storage = storage;
    }

    @Override
    public boolean isAppListEnabled() {
        // When the stored string has no entry for the feature, isOn falls back to off, because
        // APP_LIST and LOCATION are both sensitive.
        return ControlManager.isOn(storage.get(StorageKey.SWITCHER), SdkFeature.APP_LIST);
    }

    @Override
    public boolean isLocationEnabled() {
        return ControlManager.isOn(storage.get(StorageKey.SWITCHER), SdkFeature.LOCATION);
    }
}
