/*
 * Interface that holds the client and its built `TeemoContext`; `AbstractClient` keeps one as its
 * static instance. The default implementation stores both in plain fields with no synchronisation.
 */
package com.renvozo.library.analytics;

import com.renvozo.library.analytics.client.TeemoClient;
import com.renvozo.library.analytics.sdk.config.ConfigProvider;
import com.renvozo.library.analytics.sdk.config.TeemoContext;

public interface ClientHolder extends ConfigProvider {

    TeemoClient getClient();

    void setClient(TeemoClient client);

    /**
     * Both getters return null until the matching setter has been called.
     */
    class DefaultClientHolder implements ClientHolder {

        protected TeemoClient client;
        protected TeemoContext sdkCore;

        @Override
        public TeemoClient getClient() {
            return client;
        }

        @Override
        public TeemoContext getConfig() {
            return sdkCore;
        }

        @Override
        public void setClient(TeemoClient client) {
            this.client = client;
        }

        @Override
        public void setConfig(TeemoContext config) {
            this.sdkCore = config;
        }
    }
}
