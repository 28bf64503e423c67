/*
 * Declares the client operations: feature queries, identity and parameter setters, event recording
 * with IntentMatcher patterns, and notices of feature flag changes, deep links and app info.
 */
package com.renvozo.library.analytics.client;

import android.net.Uri;

import com.renvozo.library.analytics.EventRecord;
import com.renvozo.library.analytics.sdk.config.SdkFeature;
import com.renvozo.library.analytics.sdk.observer.intent.IntentMatcher;

import java.util.HashMap;

/**
 * The calls that the Analytics facade hands to the client of this process.
 */
public interface TeemoClient {

    boolean isEnabled(SdkFeature feature);

    void reset();

    int getSessionCount();

    void setAbTag(String abTag);

    String getDeviceId();

    void setUid(String uid);

    void setChannel(String channel);

    void setAdsId(String adsId);

    /**
     * A call with no patterns gives the implementation an empty array.
     */
    void recordEvent(String eventCode, IntentMatcher.MatchPattern... mapping);

    void presetAutoEventParams(String eventKey, IntentMatcher.MatchPattern... patterns);

    void setLocation(double latitude, double longitude);

    void setCustomParams(HashMap<String, String> extra);

    void deleteParams(String[] keys);

    void registerListener(EventRecord listener);

    void onEvent(String eventCode, IntentMatcher.MatchPattern... mapping);

    /**
     * Both flag methods apply one switch value to every feature passed.
     */
    void onFlagsChanged(boolean flagOn, SdkFeature... mode);

    void onFlagsUpdated(boolean flagOn, SdkFeature... mode);

    void onDeepLink(Uri uri);

    void onAppInfo(String key, String channel, String appId, String sessionId);
}
