package com.renvozo.library.analytics.sdk.config;

/**
 * Holds the process-wide TeemoContext.
 */
public interface ConfigProvider {

    TeemoContext getConfig();

    void setConfig(TeemoContext config);
}
