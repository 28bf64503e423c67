package com.renvozo.library.analytics.sdk.storage;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.file.FileEvent;
import com.renvozo.library.analytics.sdk.log.Logger;

/**
 * 非主进程中使用的配置存储。
 * Read-only view of the prefs file. Every put is a no-op returning this, and the contents are
 * reloaded whenever the watched file changes.
 */
class SubProcessStorage extends BaseJsonStorage implements KeyValueStorage, FileEvent.FileChangeListener {

    private static final String TAG = "SubProcessStorage";

    SubProcessStorage(TeemoContext context) {
        super(context.getPrefsFile());
        // Registered in the constructor so that changes made after construction trigger load().
        file.addListener(this);
    }

    @Override
    public void onFileChanged(FileEvent event) {
        Logger.info(TAG, "Start reload on file changed:" + event.getName());
        load();
    }

    /**
     * Ignores the write. Values can only change through a reload of the file.
     */
    @Override
    public KeyValueStorage putInt(String key, int value) { return this; }

    @Override
    public KeyValueStorage putLong(String key, long value) { return this; }

    @Override
    public KeyValueStorage putString(String key, String value) { return this; }

    @Override
    public KeyValueStorage putBoolean(String key, boolean value) { return this; }
}
