/*
 * Fans each call out to a list of handlers in list order, and merges their property lists by name.
 */
package app.analytics.userproperty;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UserPropertyHandler的组合.
 */
public final class CompositeUserPropertyHandler implements UserPropertyHandler {
    private final List<UserPropertyHandler> handlers;

    /**
     * Keeps the given list itself, so later changes to that list show up here.
     */
    public CompositeUserPropertyHandler(List<UserPropertyHandler> handlers) {
        this.handlers = handlers;
    }

    @Override
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        for (int i = 0; i < handlers.size(); i++) {
            handlers.get(i).logEvent(name, params);
        }
    }

    @Override
    public void setUserProperty(@NonNull UserProperty property) {
        for (int i = 0; i < handlers.size(); i++) {
            handlers.get(i).setUserProperty(property);
        }
    }

    @Override
    public void clearUserProperty(@NonNull String name) {
        for (int i = 0; i < handlers.size(); i++) {
            handlers.get(i).clearUserProperty(name);
        }
    }

    @NonNull
    @Override
    public List<UserProperty> getUserProperties() {
        // Merges by name, and later handlers win: if two handlers both report a property named
        // level, the one from the later handler is kept. The result is built from a HashMap, so
        // its order is not defined.
        Map<String, UserProperty> map = new HashMap<>();
        for (int i = 0; i < handlers.size(); i++) {
            List<UserProperty> stored = handlers.get(i).getUserProperties();
            for (int j = 0; j < stored.size(); j++) {
                UserProperty userProperty = stored.get(j);
                map.put(userProperty.name, userProperty);
            }
        }
        return new ArrayList<>(map.values());
    }
}
