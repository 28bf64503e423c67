/*
 * Builds one upload from up to a batch of stored events plus the stored params, app key, gid and
 * SDK version, posts it as UTF-8 JSON, and deletes the sent rows only when the server answers with
 * a 2xx code. uploadAsync runs upload on the SDK's single worker thread, so uploads never overlap
 * and follow other posted work. The flag listener, if set, hears the size and result of each
 * attempt that got as far as building a body.
 */
package com.renvozo.library.analytics.sdk.upload;

import android.text.TextUtils;

import com.renvozo.library.analytics.Analytics;
import com.renvozo.library.analytics.bridge.FlagListener;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.db.EventDatabase;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.net.HttpClient;
import com.renvozo.library.analytics.sdk.net.HttpRequest;
import com.renvozo.library.analytics.sdk.thread.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Sends the stored events, with the stored params and the device id, to the upload URL as JSON,
 * and deletes them once the server took them.
 */
public final class Uploader {

    private static final String TAG = "Uploader";
    /**
     * Batch size passed to EventDatabase.queryEvents, so one call uploads one batch and later
     * calls send the rest.
     */
    private static final int BATCH = 200;
    /**
     * volatile so a listener set on any thread is seen by the worker thread.
     */
    private static volatile FlagListener listener;

    private Uploader() {
    }

    public static void setListener(FlagListener flagListener) {
        listener = flagListener;
    }

    /**
     * The Future completes with null when upload returns; an exception thrown by upload stays
     * inside the Future instead of reaching the worker thread.
     */
    public static Future<?> uploadAsync(final TeemoContext context) {
        return TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                upload(context);
            }
        });
    }

    /**
     * Returns null, and sends nothing, when there are no rows, no upload URL, or the JSON cannot
     * be built.
     */
    public static UploadResult upload(TeemoContext context) {
        // reading the gid waits until the init thread has loaded the storage and the config
        String gid = context.getCacheFactory().create(context, false).getId();
        List<Map<String, Object>> rows = EventDatabase.queryEvents(context.getContext(), BATCH);
        if (rows.isEmpty() || TextUtils.isEmpty(context.getUploadUrl())) {
            return null;
        }
        byte[] body;
        // Tracks the largest _id in the batch for the delete after a success.
        long lastId = 0;
        try {
            JSONObject json = new JSONObject();
            json.put("app_key", context.getAppKey());
            json.put("gid", gid);
            json.put("sdk_version", Analytics.getSdkVersion());
            // The stored params go in once at the top level; each event also carries its own
            // params object.
            json.put("params", new JSONObject(EventDatabase.getParams(context.getContext())));
            JSONArray events = new JSONArray();
            for (Map<String, Object> row : rows) {
                JSONObject event = new JSONObject();
                event.put("event_id", row.get("event_id"));
                event.put("type", row.get("event_type"));
                event.put("time", row.get("time"));
                event.put("duration", row.get("duration"));
                // Each row's params column holds a JSON object as a string; a malformed one throws
                // JSONException and aborts the whole upload.
                event.put("params", new JSONObject((String) row.get("params")));
                events.put(event);
                // Example: rows with _id 3, 7 and 5 leave lastId at 7.
                lastId = Math.max(lastId, (Long) row.get("_id"));
            }
            json.put("events", events);
            body = json.toString().getBytes(Charset.forName("UTF-8"));
        } catch (JSONException e) {
            Logger.error(TAG, "Failed to build upload data: " + e);
            return null;
        }
        HttpRequest.HttpResponse response = HttpClient.create(context.getUploadUrl()).post(context.getUploadUrl(), body);
        // A failed request arrives as code 0, so isSuccess is false and nothing is deleted.
        UploadResult result = new UploadResult(response.getCode(), response.getBody(), 0);
        if (result.isSuccess()) {
            // Deletes every row whose _id is at most lastId; with lastId 7 that covers rows 3, 5
            // and 7.
            EventDatabase.delete(context.getContext(), "_id <= ?", new String[]{String.valueOf(lastId)});
        }
        Logger.info(TAG, "Uploaded %s events, code %s", rows.size(), response.getCode());
        // The volatile field is read once into a local, so a concurrent setListener(null) cannot
        // clear it between the null check and the call.
        FlagListener flagListener = listener;
        if (flagListener != null) {
            // The listener gets the size in bytes of the JSON body sent, not of the reply.
            flagListener.onUploadResult(body.length, result);
        }
        return result;
    }

    /**
     * One upload attempt's outcome: the status code, the reply body, and a retry count that upload
     * sets to 0.
     */
    public static final class UploadResult {
        private final int code;
        private final byte[] body;
        private final int retryCount;

        UploadResult(int code, byte[] body, int retryCount) {
            this.code = code;
            this.body = body;
            this.retryCount = retryCount;
        }

        public int getCode() {
            return code;
        }

        public byte[] getBody() {
            return body;
        }

        public boolean isSuccess() {
            // Any 2xx code counts as success; 0 from a failed request and every 3xx, 4xx and 5xx
            // do not.
            return code >= 200 && code < 300;
        }

        public int getRetryCount() {
            return retryCount;
        }
    }
}
