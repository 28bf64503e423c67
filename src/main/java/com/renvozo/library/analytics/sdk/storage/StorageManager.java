/*
 * Gives typed access to key-value settings backed by a main storage and, in debug mode, a second
 * shared storage. `get` and `put` call `ensureInitialized` and then pick the typed storage call
 * from the key's value class. In debug mode every write goes to the main storage, and writes for
 * keys marked shared go to the shared storage as well. A file observer on the shared storage
 * overlays it onto the main storage and records the shared version there, and `init` fires that
 * observer when the recorded version is behind. Outside debug mode `put` writes nothing.
 */
package com.renvozo.library.analytics.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.file.FileEvent;
import com.renvozo.library.analytics.sdk.observer.FileObserver;
import com.renvozo.library.analytics.sdk.component.Availability;
import com.renvozo.library.analytics.sdk.component.BaseComponent;
import com.renvozo.library.analytics.sdk.log.Logger;

public class StorageManager extends BaseComponent implements Availability {

    private static final String TAG = "StorageManager";
    /**
     * Main storage assigned by `init`; it stays null before that, which `isReady` checks.
     */
    private KeyValueStorage storage;
    /**
     * Assigned only in debug mode; the write helpers reach it only through `put`, which returns
     * early outside debug mode.
     */
    private KeyValueStorage overlay;
    private TeemoContext context;

    public StorageManager(@NonNull TeemoContext context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(StorageKey<T> key) {
        ensureInitialized();

        if (String.class.equals(key.valueClass)) {
            return (T) storage.getString(key.key, (String)key.defaultValue);
        }else if (Integer.class.equals(key.valueClass)) {
            return (T) Integer.valueOf(storage.getInt(key.key, (Integer)key.defaultValue));
        }else if (Long.class.equals(key.valueClass)) {
            return (T) Long.valueOf(storage.getLong(key.key, (Long)key.defaultValue));
        }else if (Boolean.class.equals(key.valueClass)) {
            return (T) Boolean.valueOf(storage.getBoolean(key.key, (Boolean) key.defaultValue));
        }

        throw new IllegalArgumentException("Illegal ues:" + key.valueClass.getSimpleName());
    }

    @Override
    public void init() {
        BaseJsonStorage mainStorage;
        final TeemoContext context = this.context;
        // Debug mode uses a MainProcessStorage plus a SharedStorage watched by a FileObserver.
        // Otherwise a SubProcessStorage is used, whose put methods do nothing.
        if (context.isDebugMode()) {
            mainStorage = new MainProcessStorage(context);
            final FileObserver observer = new FileObserver();
            SharedStorage shared = new SharedStorage(context, observer);
            // The listener is registered before either storage is initialised, so the change
            // notification fired below reaches `mainStorage`.
            observer.addListener(new SharedStorageChangeListener(mainStorage, shared));
            mainStorage.init();
            shared.init();

            overlay = shared;

            // Compares the shared file's version with the last version the main storage recorded.
            // For example, recorded 3 and shared 5 means the file changed while nothing was
            // watching, so a change is pushed through the listener, which overlays the data and
            // records 5.
            final long sharedVersion = shared.getVersion();
            StorageKey<Long> keyVersion = StorageKey.PREFS_VERSION_SHARED;
            long privateVersion = mainStorage.getLong(keyVersion.key, keyVersion.defaultValue);
            if (privateVersion < sharedVersion) {
                Logger.info(TAG, "SharedStorage file changed in app closed state, await sync.");
                observer.notifyFileChanged(shared.getFile());
            }
        }else {
            mainStorage = new SubProcessStorage(context);
            mainStorage.init();
        }
        // Assigned only after the chosen storage is initialised, so `isReady` never sees a storage
        // that has not been set up.
        storage = mainStorage;
        super.init();
    }

    /**
     * A separate private preferences file that does not go through either storage field.
     */
    public SharedPreferences getPrivatePrefs() {
        return context.getContext().getSharedPreferences("TeemoPrivatizedPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Returns this for chaining; the value is cast to the key's value class, so a mismatched value
     * throws `ClassCastException`.
     */
    public <T> StorageManager put(StorageKey<T> key, T value) {
        if (!context.isDebugMode()) {
            return this;
        }
        ensureInitialized();
        String _key = key.key;
        boolean shared = key.shared;
        if (String.class.equals(key.valueClass)) {
            writeString(_key, (String) value, shared);
        }else if (Integer.class.equals(key.valueClass)) {
            writeInt(_key, (Integer)value, shared);
        }else if (Long.class.equals(key.valueClass)) {
            writeLong(_key, (Long)value, shared);
        }else if (Boolean.class.equals(key.valueClass)) {
            writeBoolean(_key, (Boolean)value, shared);
        }else {
            throw new IllegalArgumentException("Illegal ues:" + key.valueClass.getSimpleName());
        }
        return this;
    }

    /**
     * The main storage is always written first, and the shared overlay is written only for shared
     * keys.
     */
    private void writeString(String key, String value, boolean shared) {
        storage.putString(key, value);
        if (shared) {
            overlay.putString(key, value);
        }
    }

    private void writeInt(String key, Integer value, boolean shared) {
        storage.putInt(key, value);
        if (shared) {
            overlay.putInt(key, value);
        }
    }

    private void writeLong(String key, Long value, boolean shared) {
        storage.putLong(key, value);
        if (shared) {
            overlay.putLong(key, value);
        }
    }

    private void writeBoolean(String key, Boolean value, boolean shared) {
        storage.putBoolean(key, value);
        if (shared) {
            overlay.putBoolean(key, value);
        }
    }

    @Override
    public boolean isReady() {
        return storage != null && storage.isReady();
    }

    /**
     * Runs when the observed shared file changes, in debug mode only.
     */
    private class SharedStorageChangeListener implements FileEvent.FileChangeListener {

        private final BaseJsonStorage privateStorage;
        private final BaseJsonStorage overlayStorage;

        public SharedStorageChangeListener(BaseJsonStorage privateStorage, BaseJsonStorage overlayStorage) {
            this.privateStorage = privateStorage;
            this.overlayStorage = overlayStorage;
        }

        @Override
        public void onFileChanged(FileEvent event) {
            Logger.info(TAG, "SharedStorage file changed, try overlay.");
            // Overlays the shared data and then stores the shared version under
            // `PREFS_VERSION_SHARED`, so the next `init` sees matching versions and does not sync
            // again.
            privateStorage.overlayStorage(overlayStorage, false);
            StorageKey<Long> keyVersion = StorageKey.PREFS_VERSION_SHARED;
            privateStorage.putLong(keyVersion.key, overlayStorage.getVersion());
        }
    }

}
