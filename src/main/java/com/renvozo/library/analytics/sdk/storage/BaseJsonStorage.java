/*
 * Keeps key-value settings in memory as a JSON object loaded from a file, and writes them back
 * when the thread's message queue goes idle. init must run first: it loads the file, falling back
 * to an empty object on read or parse errors, and then registers the idle handler. Each put marks
 * the data dirty, and queueIdle saves only dirty data, raising the PREFS_VERSION counter by one
 * per save. Subclasses add backup or reload behaviour and can merge another JSON object in with
 * overlayJson.
 */
package com.renvozo.library.analytics.sdk.storage;

import android.os.MessageQueue;

import java.io.IOException;
import java.util.Iterator;

import com.renvozo.library.analytics.sdk.file.FileEvent;
import com.renvozo.library.analytics.sdk.component.Availability;
import com.renvozo.library.analytics.sdk.thread.IdleHandlerRegistry;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.util.JsonUtil;
import com.renvozo.library.analytics.sdk.util.JsonUtil.JsonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

abstract class BaseJsonStorage implements
        KeyValueStorage,
        Availability,
        MessageQueue.IdleHandler
{
    private static final String TAG = "JsonStorage";
    protected FileEvent file;
    /**
     * Null until load runs, so reads and writes before init fail; isLoaded reports this state.
     */
    protected JsonWrapper jsonData;
    /**
     * Set by every put and every successful overlay key, and cleared only after a successful
     * write, so a failed write is retried on the next idle pass.
     */
    private boolean dirty = false;

    BaseJsonStorage(FileEvent file)
    {
        this.file = file;
    }

    @Override
    public KeyValueStorage putString(String key, String value)
    {
        jsonData.putString(key, value);
        dirty = true;
        return this;
    }

    @Override
    public void init()
    {
        load();
        IdleHandlerRegistry.addIdleHandler(this);
    }

    FileEvent getFile()
    {
        return file;
    }

    protected void load()
    {
        JSONObject jsonObject = null;
        try
        {
            String content = file.readContent();
            jsonObject = new JSONObject(content);
            Logger.info(TAG, "Successful load json:" + file.getPath());
        }
        catch (IOException e)
        {
            Logger.error(TAG, "Failed read json file:" + file.getPath());
        }
        catch (JSONException e)
        {
            Logger.error(TAG, "Failed init json:" + file.getPath());
        }
        // Both caught failures end up here, so a missing or corrupt file starts an empty store at
        // version 0 instead of failing init.
        if (jsonObject == null)
        {
            jsonObject = new JSONObject();
        }
        jsonData = JsonUtil.wrap(jsonObject);
    }

    protected void save()
    {
        FileEvent file = this.file;
        JsonWrapper dataMap = this.jsonData;
        // The version rises on each save: a stored 4 is written as 5, and getVersion then returns
        // 5.
        dataMap.putLong("PREFS_VERSION", getVersion() + 1);
        JSONObject json = dataMap.get();
        try
        {
            file.writeContent(json.toString());
            dirty = false;
            Logger.debug(TAG, "Successful save json:" + file.getPath());
        }
        catch (IOException e)
        {
            Logger.error(TAG, "Failed save json:" + file.getPath());
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue)
    {
        return jsonData.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue)
    {
        return jsonData.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue)
    {
        return jsonData.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue)
    {
        return jsonData.getString(key, defaultValue);
    }

    @Override
    public long getVersion()
    {
        return jsonData.getLong("PREFS_VERSION", 0);
    }

    @Override
    public boolean queueIdle()
    {
        // Returning true in both branches keeps this handler registered for later idle passes.
        if (!dirty)
        {
            return true;
        }
        save();
        return true;
    }

    @Override
    public KeyValueStorage putInt(String key, int value)
    {
        jsonData.putInt(key, value);
        dirty = true;
        return this;
    }

    @Override
    public KeyValueStorage putLong(String key, long value)
    {
        jsonData.putLong(key, value);
        dirty = true;
        return this;
    }

    @Override
    public KeyValueStorage putBoolean(String key, boolean value)
    {
        jsonData.putBoolean(key, value);
        dirty = true;
        return this;
    }

    @Override
    public boolean isLoaded()
    {
        return jsonData != null;
    }

    protected void overlayJson(JSONObject json, boolean overlayInVersion)
    {
        Iterator<String> keys = json.keys();
        int errorCount = 0;
        JSONObject parent = jsonData.get();
        while (keys.hasNext())
        {
            String key = keys.next();
            // PREFS_VERSION is copied only when overlayInVersion is true, so a plain merge keeps
            // the local version.
            if (!overlayInVersion && "PREFS_VERSION".equals(key))
            {
                continue;
            }
            try
            {
                // Existing keys are overwritten and local keys missing from the source are kept. A
                // key that fails is logged and counted without stopping the rest.
                parent.put(key, json.get(key));
                dirty = true;
            }
            catch (JSONException e)
            {
                errorCount++;
                Logger.warn(TAG, "Failed put json on overlayJsonValue:" + key);
            }
        }
        Logger.info(TAG, "OverlayJsonValue end! errorCount:" + errorCount);
    }

    protected void overlayStorage(BaseJsonStorage overlaySource, boolean overlayInVersion)
    {
        // Reads the other storage's live JSON object directly, so that storage must already be
        // loaded.
        overlayJson(overlaySource.jsonData.get(), overlayInVersion);
    }
}
