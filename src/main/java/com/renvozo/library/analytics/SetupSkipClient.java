package com.renvozo.library.analytics;

import com.renvozo.library.analytics.sdk.config.TeemoContext;

/**
 * Client used outside the main process. It reports itself not started and turns debug mode off.
 */
final class SetupSkipClient extends AbstractClient {
    SetupSkipClient(Analytics.Builder builder) {
        super(builder);
    }

    @Override
    protected boolean isStarted() {
        return false;
    }

    @Override
    void configure(TeemoContext.Builder builder) {
        builder.setDebugMode(false);
    }

    @Override
    void afterInit(TeemoContext ctx) {
    }
}
