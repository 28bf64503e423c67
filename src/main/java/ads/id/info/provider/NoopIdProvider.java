/*
 * Used when no advertising id is available: get returns an already failed Task carrying
 * UnsupportedOperationException, the key is "adid" and isEnabled is false.
 */
package ads.id.info.provider;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import ads.id.info.IdInfoProvider;

final class NoopIdProvider implements IdInfoProvider {
    @NonNull
    @Override
    public Task<IdInfo> get() {
        return Tasks.forException(new UnsupportedOperationException());
    }

    @Override
    public String getKey() {
        return "adid";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
