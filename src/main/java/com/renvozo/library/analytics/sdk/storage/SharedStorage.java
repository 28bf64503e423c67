/*
 * Settings store over ctx.getSharePrefsFile() that reloads itself whenever that file changes, then
 * notifies an optional outside listener. The file may be null. In that case every read returns the
 * caller's default, every put is ignored and returns this, getVersion gives -1 and isLoaded gives
 * true, so callers can use the store without checking for a file.
 */
package com.renvozo.library.analytics.sdk.storage;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.file.FileEvent;
import com.renvozo.library.analytics.sdk.log.Logger;

/**
 * A shared preferences implementation stored as file
 */
class SharedStorage extends BaseJsonStorage implements
        KeyValueStorage,
        FileEvent.FileChangeListener
{
    private static final String TAG = "SharedStorage";

    /**
     * May be null; it is called after each reload.
     */
    private final FileEvent.FileChangeListener fileChangeListener;

    SharedStorage(TeemoContext ctx, FileEvent.FileChangeListener fileChangeListener)
    {
        super(ctx.getSharePrefsFile());
        this.fileChangeListener = fileChangeListener;
        FileEvent file = this.file;
        // Only a real file gets this object as its change listener.
        if (file != null)
        {
            file.setFileChangeListener(this);
        }
    }

    @Override
    public KeyValueStorage putString(String key, String value)
    {
        return (file == null) ? this : super.putString(key, value);
    }

    @Override
    public void init()
    {
        if (file != null)
        {
            // Skipped when there is no file, so jsonData stays null and no idle handler is
            // registered, which means save is never reached. The file checks in every override
            // keep that null data from being read.
            super.init();
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue)
    {
        return (file != null) ? super.getBoolean(key, defaultValue) : defaultValue;
    }

    @Override
    public int getInt(String key, int defaultValue)
    {
        return (file != null) ? super.getInt(key, defaultValue) : defaultValue;
    }

    @Override
    public long getLong(String key, long defaultValue)
    {
        return (file != null) ? super.getLong(key, defaultValue) : defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue)
    {
        return (file != null) ? super.getString(key, defaultValue) : defaultValue;
    }

    @Override
    public long getVersion()
    {
        return (file == null) ? -1 : super.getVersion();
    }

    @Override
    public KeyValueStorage putInt(String key, int value)
    {
        return (file == null) ? this : super.putInt(key, value);
    }

    @Override
    public KeyValueStorage putLong(String key, long value)
    {
        return (file == null) ? this : super.putLong(key, value);
    }

    @Override
    public KeyValueStorage putBoolean(String key, boolean value)
    {
        return (file == null) ? this : super.putBoolean(key, value);
    }

    @Override
    public boolean isLoaded()
    {
        return (file == null) || super.isLoaded();
    }

    @Override
    public void onFileChanged(FileEvent fileEvent)
    {
        Logger.info(TAG, "Start reload on file changed:" + fileEvent.getPath());
        // Replaces the in-memory data with the file's content, so puts not yet saved are dropped.
        // The listener runs after the reload and sees the new values.
        load();
        FileEvent.FileChangeListener listener = fileChangeListener;
        if (listener != null)
        {
            listener.onFileChanged(fileEvent);
        }
    }
}
