/*
 * Defines a source of device identifiers: each provider exposes a key, an enabled flag and an
 * asynchronous Task yielding an IdInfo. IdInfo values are made by calling builder(), setting all
 * three properties and then calling build.
 */
package ads.id.info;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.auto.value.AutoValue;

public interface IdInfoProvider {
    @NonNull
    String getKey();

    boolean isEnabled();

    @NonNull
    Task<IdInfo> get();

    @AutoValue
    abstract class IdInfo {
        /**
         * Package-private, so only classes in this package, such as AutoIdInfo, can subclass
         * IdInfo.
         */
        IdInfo() {
        }

        public static IdInfoBuilder builder() {
            return new AutoIdInfo.Builder();
        }

        @NonNull
        public abstract String getId();

        @NonNull
        public abstract String getProviderName();

        public abstract boolean isLimitAdTrackingEnabled();

        @AutoValue.Builder
        public abstract static class IdInfoBuilder {
            IdInfoBuilder() {
            }

            public abstract IdInfoBuilder setId(String id);

            public abstract IdInfoBuilder setProviderName(String providerName);

            public abstract IdInfoBuilder setLimitAdTrackingEnabled(boolean limitAdTrackingEnabled);

            public abstract IdInfo build();
        }
    }
}
