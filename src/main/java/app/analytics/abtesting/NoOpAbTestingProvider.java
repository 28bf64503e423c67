/*
 * Stands in when A/B testing is unavailable: it reports disabled, returns no config and ignores
 * active ids.
 */
package app.analytics.abtesting;

import android.support.annotation.Nullable;

public class NoOpAbTestingProvider implements AbTestingProvider {
    @Nullable
    @Override
    public AbTestingConfig getConfig() {
        return null;
    }

    @Override
    public void setActiveIds(@Nullable String ids) {

    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
