/*
 * Records events through the core analytics library, building one array of key-value patterns from
 * the held properties followed by the event's bundle entries. Setting, clearing and listing
 * properties have no effect here, so the properties map is only ever read.
 */
package app.analytics.userproperty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.renvozo.library.analytics.Analytics;
import com.renvozo.library.analytics.sdk.observer.intent.IntentMatcher.MatchPattern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Analytics property store.
 * <p/>
 * Stored property keys are prefixed with "up." and all values are sent as strings
 * together with the event parameters.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AnalyticsUserPropertyStore implements UserPropertyHandler {
    private static final String PREFS_NAME = "meituRemoteAnalyticsConditionalUserProperty";
    private final Map<String, String> properties = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor;
    private final Context context;
    private final SharedPreferences preferences;

    public AnalyticsUserPropertyStore(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        int paramsSize = params != null ? params.size() : 0;
        // Sized for all properties plus all bundle entries, since each becomes exactly one
        // pattern.
        List<MatchPattern> matchPatterns = new ArrayList<>(properties.size() + paramsSize);

        for (Map.Entry<String, String> entry : properties.entrySet()) {
            // Property patterns go first. For a property vip with value 1 and a bundle holding
            // page = 3, the array becomes (up.vip, 1) then (page, 3); keys that clash are both
            // kept.
            MatchPattern pattern = new MatchPattern("up." + entry.getKey(), entry.getValue());
            matchPatterns.add(pattern);
        }

        if (paramsSize > 0) {
            for (String paramsKey : params.keySet()) {
                Object paramValue = params.get(paramsKey);
                // String.valueOf turns a null bundle value into the text null rather than failing.
                MatchPattern pattern = new MatchPattern(paramsKey, String.valueOf(paramValue));
                matchPatterns.add(pattern);
            }
        }

        Analytics.recordEvent(name, matchPatterns.toArray(new MatchPattern[matchPatterns.size()]));
    }

    // not available
    @Override
    public void setUserProperty(@NonNull UserProperty property) {
    }

    @Override
    public List<UserProperty> getUserProperties() {
        // Always empty, so a composite merge gains nothing from this handler.
        return Collections.emptyList();
    }

    @Override
    public void clearUserProperty(@NonNull String userPropertyName) {
    }

}
