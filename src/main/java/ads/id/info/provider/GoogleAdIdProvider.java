/*
 * Reads the Google advertising id and its limit-ad-tracking setting on the given executor and
 * packs them into an IdInfo tagged with PROVIDER_NAME under key "adid"; isEnabled always reports
 * false.
 */
package ads.id.info.provider;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import ads.id.info.IdInfoProvider;

final class GoogleAdIdProvider implements IdInfoProvider {
    public static final String PROVIDER_NAME = "google";
    private final Context context;
    private final ExecutorService executor;

    GoogleAdIdProvider(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    @NonNull
    @Override
    public Task<IdInfo> get() {
        // Runs on the executor because AdvertisingIdClient.getAdvertisingIdInfo blocks and must
        // not be called on the main thread; any exception it throws, or a null id rejected by
        // setId, fails the returned Task.
        return Tasks.call(executor, new Callable<IdInfo>() {
            @Override
            public IdInfo call() throws Exception {
                AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                IdInfo.IdInfoBuilder builder = IdInfo.builder();
                builder.setId(idInfo.getId());
                builder.setProviderName(PROVIDER_NAME);
                builder.setLimitAdTrackingEnabled(idInfo.isLimitAdTrackingEnabled());
                return builder.build();
            }
        });
    }

    @NonNull
    @Override
    public String getKey() {
        return "adid";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
