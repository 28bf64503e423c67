package com.renvozo.library.analytics;

import com.renvozo.library.analytics.client.TeemoClient;

public class SetupRegistrar {

    /**
     * Sets the stats listener when the current client runs in the main process.
     */
    public static void registerSetup(StatsListener callback) {
        TeemoClient client = Analytics.getCore();
        // Only the main-process client takes the listener. In other processes the call does
        // nothing.
        if (client instanceof SetupMainClient) {
            ((SetupMainClient) client).setCallback(callback);
        }
    }
}
