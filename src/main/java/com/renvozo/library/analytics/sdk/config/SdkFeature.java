package com.renvozo.library.analytics.sdk.config;

/**
 * The switchable parts of the SDK. A sensitive one has a stored switch of its own.
 */
public enum SdkFeature {
    NETWORK(false),
    APP_LIST(true),
    LOCATION(true);

    private final boolean sensitive;

    SdkFeature(boolean sensitive) {
        this.sensitive = sensitive;
    }

    public boolean isSensitive() {
        return sensitive;
    }
}
