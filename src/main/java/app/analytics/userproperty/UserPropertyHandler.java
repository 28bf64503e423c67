/*
 * Declares the contract every property handler follows: log events, and set, clear and list user
 * properties.
 */
package app.analytics.userproperty;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.Size;
import android.support.annotation.WorkerThread;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface UserPropertyHandler {
    void setUserProperty(@NonNull UserProperty property);

    void clearUserProperty(@Size(max = 24L, min = 1L) @NonNull String userPropertyName);

    @WorkerThread
    @NonNull
    List<UserProperty> getUserProperties();

    void logEvent(@NonNull String name, @Nullable Bundle params);

    /**
     * Plain mutable holder; value is typed Object, so each handler decides how to convert it.
     */
    class UserProperty {
        public String name;
        public Object value;
        public long timeToLive;
        public long creationTimestamp;
    }
}
