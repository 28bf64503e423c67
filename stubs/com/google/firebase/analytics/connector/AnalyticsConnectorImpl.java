/*
 * Stand-in for Firebase Analytics' connector (not served by the registries here): keeps the
 * conditional user properties in memory, by name, for the life of the process.
 */
package com.google.firebase.analytics.connector;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsConnectorImpl implements AnalyticsConnector {
    private static AnalyticsConnectorImpl instance;
    private final Map<String, ConditionalUserProperty> properties = new LinkedHashMap<>();

    private AnalyticsConnectorImpl() {
    }

    public static synchronized AnalyticsConnector getInstance() {
        if (instance == null) {
            instance = new AnalyticsConnectorImpl();
        }
        return instance;
    }

    @Override
    public synchronized void setConditionalUserProperty(ConditionalUserProperty property) {
        properties.put(property.name, property);
    }

    @Override
    public synchronized void clearConditionalUserProperty(String userPropertyName, String clearEventName,
            Bundle clearEventParams) {
        // The clear event name and parameters are ignored, so no event is logged on clearing.
        // Firebase logs that event when the property is cleared.
        properties.remove(userPropertyName);
    }

    @Override
    public synchronized List<ConditionalUserProperty> getConditionalUserProperties(String origin, String propertyNamePrefix) {
        List<ConditionalUserProperty> found = new ArrayList<>();
        for (ConditionalUserProperty property : properties.values()) {
            if (origin.equals(property.origin) && property.name.startsWith(propertyNamePrefix)) {
                found.add(property);
            }
        }
        return found;
    }
}
