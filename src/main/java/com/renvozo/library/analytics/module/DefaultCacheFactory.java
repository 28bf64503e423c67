/*
 * Gives the SDK's factories gid info by passing every call to GidHelper's gid provider, with the
 * context and the refresh flag unchanged.
 */
package com.renvozo.library.analytics.module;

import com.renvozo.library.analytics.gid.GidHelper;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.id.IdProvider;
import com.renvozo.library.analytics.sdk.provider.Factories;

/**
 * Gives the stored gid, asking for a refresh when refreshable.
 */
public class DefaultCacheFactory implements Factories.CacheFactory {

    @Override
    public IdProvider.IdInfo create(TeemoContext context, boolean refreshable) {
        return GidHelper.getGidProvider().getInfo(context, refreshable);
    }
}
