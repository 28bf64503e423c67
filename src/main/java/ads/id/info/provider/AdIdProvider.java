/*
 * Picks an advertising id source once, at construction: the Google provider when the advertising
 * id module is available, otherwise a provider whose tasks always fail. get and isEnabled forward
 * to that choice, while the key stays "adid".
 */
package ads.id.info.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutorService;

import app.analytics.ModuleAvailability;
import ads.id.info.IdInfoProvider;

public class AdIdProvider implements IdInfoProvider {
    private final IdInfoProvider delegate;

    public AdIdProvider(Context context, ExecutorService executor) {
        if (ModuleAvailability.isAdvertisingIdAvailable()) {
            delegate = new GoogleAdIdProvider(context, executor);
        } else {
            delegate = new NoopIdProvider();
        }
    }

    @NonNull
    @Override
    public Task<IdInfo> get() {
        return delegate.get();
    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    @NonNull
    @Override
    public String getKey() {
        return "adid";
    }
}
