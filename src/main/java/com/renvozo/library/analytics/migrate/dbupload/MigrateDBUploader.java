/*
 * Uploads leftover records from the old AnalyticsSdk.db database once, then stores the outcome in
 * private preferences. upload() opens the old file and builds an UploadData from it. postData()
 * turns that into Avro bytes, packs them with the app key, device id, secret and version, and
 * posts them through the configured NetworkClient. The old database is deleted when it is empty,
 * when the server answers "T", or after the third other HTTP 200 reply.
 */
package com.renvozo.library.analytics.migrate.dbupload;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.library.analytics.migrate.params.MigrateParams;
import com.renvozo.library.analytics.migrate.data.pack.DataPacker;
import com.renvozo.library.analytics.migrate.data.db.legacy.OldAnalyticsDatabase;
import com.renvozo.library.analytics.migrate.entity.UploadData;
import com.renvozo.library.analytics.migrate.util.PermissionUtils;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.network.NetworkClient;
import com.renvozo.library.analytics.sdk.storage.StorageManager;
import com.renvozo.library.analytics.sdk.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Uploads the data left in the old analytics database.
 */
public class MigrateDBUploader {

    public static final String TAG = "MigrateDBUploader";

    /**
     * isUploadComplete reads these keys back, so renaming either would hide progress that was
     * already stored.
     */
    private static final String COMPLETE_KEY = "OldDbUploadComplete";
    private static final String ERROR_COUNT_KEY = "OldDbUploadErrorCount";
    private static final int MAX_ERROR_COUNT = 3 ;

    private MigrateParams mParams;

    public MigrateDBUploader(MigrateParams params) {
        mParams = params;
    }

    /**
     * Returns an open helper only when the file exists and t_session has at least one row; the
     * caller must close it. An existing but empty file is closed and deleted here, so later calls
     * return null.
     */
    private OldAnalyticsDatabase openOldDatabase() {
        Context context = mParams.getContext();
        File file = context.getDatabasePath("AnalyticsSdk.db");
        if (file.exists()) {
            OldAnalyticsDatabase database = new OldAnalyticsDatabase(context);
            SQLiteDatabase db = database.getReadableDatabase();
            long count = DatabaseUtils.queryNumEntries(db, "t_session");
            if (count <= 0) {
                database.close();
                context.deleteDatabase("AnalyticsSdk.db");
                return null;
            }
            return database;
        }
        return null;
    }


    private StorageManager createPrefsHolder() {
        TeemoContext teemoContext = TeemoContext.getInstance();

        return new StorageManager(teemoContext);
    }


    /**
     * Upload all pending data. Data will be deleted from the database if necessary.
     */
    public void upload() {
        OldAnalyticsDatabase database = openOldDatabase();
        // Nothing is left to migrate, so the flag is set to stop future attempts.
        if (database == null) {
            log("Don't upload old data, db is null.");
            markUploadComplete(createPrefsHolder());
            return;
        }
        UploadData uploadData = buildUploadData(database);
        // A null result means no INTERNET permission, migration disabled, no network, or a null
        // result from the database. The preferences stay untouched, so a later call retries.
        if (uploadData == null) {
            log("Build DataEntity is null");
            database.close();
            return;
        }
        log("Upload start");
        postData(uploadData, database);
        database.close();
        log("Upload end");
    }

    /**
     * Counts one more failure and reports whether to give up. Starting from 0, the first and
     * second calls store 1 and 2 with the flag false and return false; the third stores 3, sets
     * the flag and returns true.
     */
    private boolean updateErrorCount(StorageManager prefsHolder) {
        SharedPreferences prefs = prefsHolder.getPrivatePrefs();
        int errorCount = prefs.getInt(ERROR_COUNT_KEY, 0);
        errorCount += 1;
        SharedPreferences.Editor editor = prefs.edit();
        if (errorCount >= MAX_ERROR_COUNT) {
            editor.putInt(ERROR_COUNT_KEY, errorCount);
            editor.putBoolean(COMPLETE_KEY, true);
            editor.apply();
            return true;
        } else {
            editor.putInt(ERROR_COUNT_KEY, errorCount);
            editor.putBoolean(COMPLETE_KEY, false);
            editor.apply();
            return false;
        }
    }

    /**
     * Any failed check returns null before the database is read.
     */
    private synchronized UploadData buildUploadData(OldAnalyticsDatabase database) {
        if (!PermissionUtils.hasPermission(mParams.getContext(), Manifest.permission.INTERNET)) {
            return null;
        }

        if (!mParams.isEnabled()) {
            return null;
        }

        if (!SystemUtils.Network.isNetworkAvailable(mParams.getContext())) {
            return null;
        }

        return database.buildUploadData(mParams);
    }

    private void markUploadComplete(StorageManager prefsHolder) {
        SharedPreferences prefs = prefsHolder.getPrivatePrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(COMPLETE_KEY, true);
        editor.apply();
    }

    /**
     * Each early return below leaves the database and preferences as they are, so the next
     * upload() tries again.
     */
    private void postData(@NonNull UploadData uploadData, OldAnalyticsDatabase database) {
        TeemoContext teemoContext = TeemoContext.getInstance();
        if (teemoContext == null) {
            return;
        }

        String appKey = mParams.getAppKey();
        String uid = mParams.getDeviceId();
        // The cast keeps only the low 16 bits: a version of 65536 becomes 0, and the check below
        // rejects it.
        short sdkVersion = (short) mParams.getVersion();
        String secretKey = mParams.getSecret();

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(secretKey) || sdkVersion == 0) {
            return;
        }
        //Convert
        byte[] avroData = null;
        try {
            avroData = uploadData.toAvroBytes();
        } catch (IOException e) {
            log("Failed to process avro data.");
        }

        if (avroData == null) {
            log("Failed to process avro data.");
            return;
        }

        byte[] postData = DataPacker.pack(appKey, uid, secretKey, sdkVersion, 9, avroData);
        if (postData == null) {
            log("Failed to process final data.");
            return;
        }

        String postUrl = mParams.getUploadUrl();

        NetworkClient client = mParams.getNetworkClient();
        if(client == null) {
            log("The networkClient is null please init the param");
            return;
        }
        NetworkClient.Response response;
        response = client.post(postUrl, postData);
        int code = response.getCode();
        // Only HTTP 200 changes state; any other code returns without counting an error or
        // deleting data.
        if (code == HttpURLConnection.HTTP_OK) {

            byte[] resp = response.getBody();
            if(resp == null) {
                log("Post: http response data is null. code:"+code);
                return;
            }
            // The body is decoded with the platform default charset and must equal "T" exactly to
            // count as success.
            String result = new String(resp);

            log("Post: http response code:" + code + " result:" + result);

            StorageManager prefsHolder = createPrefsHolder();
            boolean deleteDatabase;
            if (TextUtils.equals("T", result)) { //Delete old data when post success
                deleteDatabase = true;
                markUploadComplete(prefsHolder);
            } else {
                deleteDatabase = updateErrorCount(prefsHolder);
            }
            // The helper is closed before the file is removed so the file is not held open during
            // deletion.
            if (deleteDatabase) {
                //delete old data
                database.close();
                Context context = teemoContext.getContext();
                if (context.deleteDatabase("AnalyticsSdk.db")) {
                    log("Delete database:AnalyticsSdk.db");
                }
            }
        }
    }

    /**
     * Returns false until the complete flag has been written as true.
     */
    public static boolean isUploadComplete(StorageManager storage) {
        SharedPreferences prefs = storage.getPrivatePrefs();
        return prefs.getBoolean(COMPLETE_KEY, false);
    }


    private static void log(String msg) {
        Logger.print(TAG, msg);
    }
}
