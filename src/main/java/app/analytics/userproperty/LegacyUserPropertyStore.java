/*
 * Holds a context, an executor and an AtomicFile in the app's files directory, but no method
 * touches the file, the map or the executor. It does not implement the handler interface, and its
 * getters return null rather than an empty list.
 */
package app.analytics.userproperty;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.AtomicFile;

import app.analytics.userproperty.UserPropertyHandler.UserProperty;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Legacy property file store. Its operations do nothing.
 */
final class LegacyUserPropertyStore {
    private static final String CHARSET = "UTF-8";
    private static final String STORAGE_FILE_NAME = "meituRemoteConditionalUserProperty";
    @GuardedBy("MeituConditionalUserProperty.class")
    private final Map<String, UserProperty> properties = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ExecutorService executor;
    private final AtomicFile storage;

    LegacyUserPropertyStore(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        // Only builds the file path; nothing is created or read here.
        this.storage = new AtomicFile(new File(context.getFilesDir(), STORAGE_FILE_NAME));
    }

    public void setUserProperty(@NonNull UserProperty property) {
        Map<String, Object> conditions = new HashMap<>(1);
    }

    public void clearUserProperty(@NonNull String name) {

    }

    public List<UserProperty> getUserProperties() {
        // Callers must check for null before iterating, since no list is returned.
        return null;
    }

    /**
     * Ignores origin and conditions and always returns null.
     */
    public List<UserProperty> getUserProperties(@NonNull String origin, @Nullable String conditions) {
        return null;
    }

    public void logEvent(@NonNull String eventName, @Nullable String eventOrigin, @Nullable Bundle params) {

    }
}
