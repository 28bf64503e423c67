package com.renvozo.library.analytics.sdk.id;

import com.renvozo.library.analytics.sdk.config.TeemoContext;

/**
 * The device id (gid) as the SDK hands it out.
 */
public interface IdProvider {

    interface IdInfo {
        String getId();

        int getStatus();
    }

    interface Provider {
        IdInfo getInfo(TeemoContext core, boolean refreshable);
    }

    interface Listener {
        void onIdChanged(IdInfo info);
    }
}
