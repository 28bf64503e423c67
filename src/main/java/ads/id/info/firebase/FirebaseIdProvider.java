/*
 * Supplies an IdInfo built from the Firebase Analytics app instance id. get chains a continuation
 * on the executor that wraps the id with PROVIDER_NAME and a tracking flag of false; isEnabled
 * always reports false.
 */
package ads.id.info.firebase;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.ExecutorService;

import ads.id.info.IdInfoProvider;

public final class FirebaseIdProvider implements IdInfoProvider {
    public static final String PROVIDER_NAME = "firebase";

    private final Context context;
    private final ExecutorService executor;
    private FirebaseAnalytics analytics;

    public FirebaseIdProvider(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    /**
     * Fetches the analytics instance on the first call and reuses it afterwards.
     */
    private FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
        return analytics;
    }

    @NonNull
    @Override
    public Task<IdInfo> get() {
        return getAnalytics().getAppInstanceId().continueWith(executor, new Continuation<String, IdInfo>() {
            @Override
            public IdInfo then(@NonNull Task<String> task) throws Exception {
                // getResult rethrows if the instance id lookup failed, and a null id makes setId
                // throw; either way the returned Task fails instead of yielding an IdInfo.
                String fId = task.getResult();
                IdInfo.IdInfoBuilder builder = IdInfo.builder();
                builder.setId(fId);
                builder.setLimitAdTrackingEnabled(false);
                builder.setProviderName(PROVIDER_NAME);
                return builder.build();
            }
        });
    }

    @Override
    public String getKey() {
        return "fiid";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
