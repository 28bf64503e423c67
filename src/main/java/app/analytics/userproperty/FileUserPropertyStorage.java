package app.analytics.userproperty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.WorkerThread;
import android.support.v4.util.AtomicFile;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * User property storage.
 * <p/>
 * {@link #setUserProperty(UserPropertyHandler.UserProperty)} updates the in-memory cache
 * and writes it as the stored batch on {@link #executor}.
 */
final class FileUserPropertyStorage {
    private static final String CHARSET = "UTF-8";
    private static final String FILE_NAME = "meituRemoteConditionalUserProperties";
    /**
     * Keyed by property name, so setting the same name again replaces the earlier property.
     */
    @GuardedBy("UserPropertyStorageClient.class") private final Map<String, UserPropertyHandler.UserProperty> cache
            = new ConcurrentHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ExecutorService executor;
    private final AtomicFile fileStore;

    FileUserPropertyStorage(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        this.fileStore = new AtomicFile(new File(context.getFilesDir(), FILE_NAME));
    }

    /**
     * Get the cached properties whose names start with the prefix, or all of them if it is null.
     */
    @WorkerThread List<UserPropertyHandler.UserProperty> getUserPropertiesByPrefix(@Size(max = 23L, min = 1L) @Nullable String prefix) {
        // A null prefix returns every cached property. The result is always a fresh list, so
        // callers can change it without touching the cache.
        if (prefix == null) {
            return new ArrayList<>(cache.values());
        }

        List<UserPropertyHandler.UserProperty> properties = new ArrayList<>(cache.size());
        for (Map.Entry<String, UserPropertyHandler.UserProperty> entry : cache.entrySet()) {
            // This is a plain startsWith match: prefix "ab" picks "ab_x" and "abc" but not "xab".
            if (entry.getKey().startsWith(prefix)) {
                properties.add(entry.getValue());
            }
        }

        return properties;
    }

    /**
     * Set a property to the cache, and store the cache.
     */
    public void setUserProperty(@NonNull UserPropertyHandler.UserProperty property) {
        // The cache is updated before the background task runs, so reads see the new value at
        // once.
        cache.put(property.name, property);
        // The write runs on the executor, off the caller's thread. Its exceptions are captured by
        // the returned Task rather than thrown here. The cache is copied under the lock that the
        // write takes, so a later copy is never overwritten by an earlier one.
        Tasks.call(executor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (FileUserPropertyStorage.this) {
                    JSONArray properties = new JSONArray();
                    for (UserPropertyHandler.UserProperty cached : cache.values()) {
                        properties.put(new UserPropertyBatch.StoredUserProperty(cached.name, String.valueOf(cached.value),
                                cached.timeToLive, cached.creationTimestamp).toJson());
                    }
                    writeBatch(new UserPropertyBatch(properties));
                }
                return null;
            }
        });
    }

    /**
     * Remove one property from the cache.
     */
    void removeUserProperty(@Size(max = 24L, min = 1L) @NonNull String name) {
        cache.remove(name);
    }

    /**
     * Read the stored batch with blocking.
     */
    @WorkerThread private synchronized UserPropertyBatch readBatch() throws IOException, JSONException {
        byte[] bytes = fileStore.readFully(); // blocking
        JSONObject jsonObject = new JSONObject(new String(bytes, CHARSET));
        return UserPropertyBatch.fromJson(jsonObject);
    }

    /**
     * Write a batch to storage with block.
     */
    @WorkerThread private synchronized void writeBatch(UserPropertyBatch batch) throws IOException {
        FileOutputStream stream = null;
        try {
            stream = fileStore.startWrite();
            String string = batch.getJson().toString();
            stream.write(string.getBytes(CHARSET));//blocking
        } catch (Throwable e) {
            fileStore.failWrite(stream);
            throw e;
        }
        fileStore.finishWrite(stream);
    }
}
