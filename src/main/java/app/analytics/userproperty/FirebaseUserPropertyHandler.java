/*
 * Adapts the handler contract to Firebase: events go to FirebaseAnalytics, while properties are
 * set, cleared and listed as conditional user properties through the analytics connector. Both
 * Firebase objects are fetched lazily on first use and cached in fields; a failed fetch leaves the
 * field null, so the next call tries again. Every Firebase call is wrapped so that any Throwable
 * is dropped, and a missing instance turns the call into a no-op or an empty list.
 */
package app.analytics.userproperty;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支持Firebase用户属性.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class FirebaseUserPropertyHandler implements UserPropertyHandler {
    /**
     * Origin stamped on every property this handler sets, and the same origin that
     * getUserProperties filters on.
     */
    private static final String ORIGIN = "app";
    private static final Object LOCK = new Object();
    private final Context context;

    private AnalyticsConnector connector;
    private FirebaseAnalytics firebaseAnalytics;

    public FirebaseUserPropertyHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns null when Firebase cannot supply an instance, so callers must check before use.
     */
    private FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            try {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            } catch (Throwable ignored) {
            }
        }

        return firebaseAnalytics;
    }

    private AnalyticsConnector getAnalyticsConnector() {
        if (connector == null) {
            try {
                connector = AnalyticsConnectorImpl.getInstance();
            } catch (Throwable ignored) {
            }
        }

        return connector;
    }

    @Override
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics();

        if (firebaseAnalytics != null) {
            try {
                firebaseAnalytics.logEvent(name, params);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void setUserProperty(@NonNull UserProperty property) {
        AnalyticsConnector connector = getAnalyticsConnector();

        if (connector != null) {
            // Copies all four fields across; value is passed as the same object, with no
            // conversion to a string.
            AnalyticsConnector.ConditionalUserProperty userProperty = new AnalyticsConnector.ConditionalUserProperty();
            userProperty.origin = ORIGIN;
            userProperty.name = property.name;
            userProperty.creationTimestamp = property.creationTimestamp;
            userProperty.value = property.value;
            userProperty.timeToLive = property.timeToLive;
            try {
                connector.setConditionalUserProperty(userProperty);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void clearUserProperty(@NonNull String userPropertyName) {
        AnalyticsConnector connector = getAnalyticsConnector();

        if (connector != null) {
            try {
                // Clears by name alone, passing null for the other two arguments.
                connector.clearConditionalUserProperty(userPropertyName, null, null);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public List<UserProperty> getUserProperties() {
        if (getAnalyticsConnector() != null) {
            List<AnalyticsConnector.ConditionalUserProperty> linked;
            try {
                // Fetches under the same origin used when setting. A failure here returns an empty
                // list instead of propagating.
                linked = getAnalyticsConnector().getConditionalUserProperties("app", "");
            } catch (Throwable e) {
                return Collections.emptyList();
            }

            // Converts each connector entry into a plain UserProperty, keeping the order and the
            // same four fields.
            int linkedSize = linked.size();
            List<UserProperty> properties = new ArrayList<>(linkedSize);
            for (int i = 0; i < linkedSize; i++) {
                AnalyticsConnector.ConditionalUserProperty conditionalUserProperty = linked.get(i);
                UserProperty userProperty = new UserProperty();
                userProperty.creationTimestamp = conditionalUserProperty.creationTimestamp;
                userProperty.name = conditionalUserProperty.name;
                userProperty.value = conditionalUserProperty.value;
                userProperty.timeToLive = conditionalUserProperty.timeToLive;
                properties.add(userProperty);
            }
            return properties;
        }

        return Collections.emptyList();
    }
}
