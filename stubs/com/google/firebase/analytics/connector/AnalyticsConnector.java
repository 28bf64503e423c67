/*
 * Stand-in for Firebase Analytics' connector interface (not served by the registries here): the
 * conditional user-property members the app's analytics glue calls.
 */
package com.google.firebase.analytics.connector;

import android.os.Bundle;

import java.util.List;

public interface AnalyticsConnector {

    void setConditionalUserProperty(ConditionalUserProperty property);

    void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams);

    List<ConditionalUserProperty> getConditionalUserProperties(String origin, String propertyNamePrefix);

    class ConditionalUserProperty {
        public String origin;
        public String name;
        public Object value;
        public long creationTimestamp;
        public long timeToLive;
    }
}
