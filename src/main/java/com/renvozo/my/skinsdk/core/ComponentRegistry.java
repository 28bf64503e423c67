package com.renvozo.my.skinsdk.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the SDK's components under their keys (NETWORK, FACE_DETECT, SKIN_ANALYSIS, MT_KEY, WEB_REPORT, SHARE,
 * ANALYTICS_DATA, CUSTOM_VIEW, SKIN_FUNCTION_FLOW, SKIN_REPORT_CALL_BACK). A later registration under a key
 * replaces the earlier one.
 */
public final class ComponentRegistry {

    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    private final Map<String, RegisterListener> components = new ConcurrentHashMap<>();

    private ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String key, RegisterListener component) {
        components.put(key, component);
        component.onRegistered(context);
    }

    public RegisterListener get(String key) {
        return components.get(key);
    }

    public RegisterListener getComponent(String key) {
        return get(key);
    }
}
