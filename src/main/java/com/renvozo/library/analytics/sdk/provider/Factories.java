package com.renvozo.library.analytics.sdk.provider;

import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.id.IdProvider;

public final class Factories {

    private Factories() {
    }

    /**
     * Gives the id info of the device, refreshed from the server when refreshable.
     */
    public interface CacheFactory {
        IdProvider.IdInfo create(TeemoContext context, boolean refreshable);
    }
}
