/*
 * Stores settings in ctx.getPrefsFile() and, when ctx.getLogFile() is non-null, treats that file
 * as a backup. init loads the prefs file, then compares the backup's PREFS_VERSION with the loaded
 * one and merges the backup in if it is higher. Every save then copies the written prefs file over
 * the backup, so the two files end up with the same content and version.
 */
package com.renvozo.library.analytics.sdk.storage;

import android.support.annotation.Nullable;

import java.io.IOException;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.file.FileEvent;
import com.renvozo.library.analytics.sdk.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主进程的配置存储，保存时同步到备份文件，初始化时若备份版本更新则用备份覆盖。
 */
class MainProcessStorage extends BaseJsonStorage implements KeyValueStorage
{
    private static final String TAG = "MainProcessStorage";

    @Nullable
    private final FileEvent backupFile;

    MainProcessStorage(TeemoContext ctx)
    {
        super(ctx.getPrefsFile());
        this.backupFile = ctx.getLogFile();
    }

    @Override
    public void init()
    {
        super.init();
        FileEvent backup = backupFile;
        if (backup != null)
        {
            try
            {
                JSONObject backupJson = new JSONObject(backup.readContent());
                // getLong throws JSONException when the key is absent; the catch below logs it and
                // leaves the loaded data unchanged.
                long prefsVersion = backupJson.getLong("PREFS_VERSION");
                // Example: prefs at 3 and backup at 5 means the backup is overlaid, version
                // included, so the data reads as 5. The next idle save then writes 6 to both
                // files, and keys found only in the prefs file survive.
                if (prefsVersion > getVersion())
                {
                    overlayJson(backupJson, true);
                }
            }
            catch (JSONException e)
            {
                Logger.error(TAG, "Failed with backup json:" + backup.getPath());
            }
            catch (IOException e)
            {
                Logger.error(TAG, "Failed read backup file:" + backup.getPath());
            }
        }
    }

    @Override
    protected void save()
    {
        super.save();
        FileEvent backup = backupFile;
        if (backup != null)
        {
            try
            {
                // The copy runs after super.save even when that write failed, because super.save
                // logs its errors instead of throwing.
                backup.copyFrom(file);
            }
            catch (IOException e)
            {
                Logger.error(TAG, "Failed overlay to backup file:" + backup.getPath());
            }
        }
    }
}
