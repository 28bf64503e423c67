/*
 * Records skin SDK analytics events. Each event's parameter map gets two base entries and is
 * converted to IntentMatcher.MatchPattern pairs for Analytics.recordEvent. The same map is then
 * handed to any EventTracker registered in ComponentRegistry under "ANALYTICS_DATA". The class
 * keeps no state, and logEventForWebView is a plain alias of logEvent.
 */
package com.renvozo.my.skinsdk.statistics;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.analytics.Analytics;
import com.renvozo.library.analytics.sdk.observer.intent.IntentMatcher;
import com.renvozo.my.skinsdk.arch.component.EventTracker;
import com.renvozo.my.skinsdk.config.MTSkinSDKMetadata;
import com.renvozo.my.skinsdk.core.ComponentRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class SkinAnalyticsAgent {

  /**
   * Map.put replaces existing keys, so caller-supplied "sdk_source" or "channel" values are
   * overwritten.
   */
  private static void appendBaseParams(@NonNull final Map<String, String> map) {
    map.put("sdk_source", "skin");
    map.put("channel", MTSkinSDKMetadata.getClientId());
  }

  public static void logEvent(@NonNull final String id) {
    logEvent(id, null);
  }

  public static void logEvent(@NonNull final String id, @Nullable Map<String, String> params) {
    if (params == null) {
      params = new HashMap<>(3);
    }
    // Adds to the caller's own map, which must therefore accept puts and still holds the base keys
    // after the call.
    appendBaseParams(params);
    final List<IntentMatcher.MatchPattern> eventParams = new ArrayList<>();
    for (final String key : params.keySet()) {
      eventParams.add(new IntentMatcher.MatchPattern(key, params.get(key)));
    }
    // A failure inside Analytics is printed and swallowed, so forwarding to the tracker below
    // still happens.
    try {
      Analytics.recordEvent(id, eventParams.toArray(new IntentMatcher.MatchPattern[eventParams.size()]));
    } catch (final Exception e) {
      e.printStackTrace();
    }

    // also forward the event to a registered analytics component, if any
    final EventTracker tracker = (EventTracker) ComponentRegistry.getInstance().get("ANALYTICS_DATA");
    if (tracker == null) {
      return;
    }
    tracker.track(id, params);
  }

  public static void logEventForWebView(@NonNull final String id, @Nullable final Map<String, String> params) {
    logEvent(id, params);
  }
}
