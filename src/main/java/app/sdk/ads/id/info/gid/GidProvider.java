/*
 * Produces an IdInfo from the device id reported by the Analytics library, tagged with
 * PROVIDER_NAME under key "gid", with the tracking flag fixed at false. The lookup runs on the
 * supplied executor, and isEnabled always reports false.
 */
package app.sdk.ads.id.info.gid;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.renvozo.library.analytics.Analytics;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import ads.id.info.IdInfoProvider;

public final class GidProvider implements IdInfoProvider {
    public static final String PROVIDER_NAME = "meitu";
    private final Context context;
    private final ExecutorService executor;

    public GidProvider(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    @NonNull
    @Override
    public Task<IdInfo> get() {
        return Tasks.call(executor, new Callable<IdInfo>() {
            @Override
            public IdInfo call() throws Exception {
                String deviceId = Analytics.getDeviceId();
                IdInfo.IdInfoBuilder builder = IdInfo.builder();
                builder.setLimitAdTrackingEnabled(false);
                builder.setProviderName(PROVIDER_NAME);
                // A null device id is replaced with an empty string, because setId throws on null
                // and the Task would otherwise fail.
                if (deviceId != null) {
                    builder.setId(deviceId);
                } else {
                    builder.setId("");
                }
                return builder.build();
            }
        });
    }

    @NonNull
    @Override
    public String getKey() {
        return "gid";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
