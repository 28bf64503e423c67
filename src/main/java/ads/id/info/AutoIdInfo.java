/*
 * Holds one immutable identifier record: an id string, the name of the provider that produced it,
 * and a limit-ad-tracking flag. Instances are made only through the nested Builder, whose build
 * checks that all three values were set, so the record's fields are never null. Equality and
 * hashing go through the IdInfo getters, so a record compares equal to any IdInfo with the same
 * three values.
 */
package ads.id.info;

import android.support.annotation.NonNull;

final class AutoIdInfo extends IdInfoProvider.IdInfo {
    private final String id;
    private final String providerName;
    private final boolean limitAdTrackingEnabled;

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @NonNull
    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public boolean isLimitAdTrackingEnabled() {
        return limitAdTrackingEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any IdInfo, not only this class, and compares through the getters; id and
        // providerName need no null check because build never passes null.
        if (o instanceof IdInfoProvider.IdInfo) {
            IdInfoProvider.IdInfo that = (IdInfoProvider.IdInfo) o;
            return id.equals(that.getId())
                    && providerName.equals(that.getProviderName())
                    && limitAdTrackingEnabled == that.isLimitAdTrackingEnabled();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in one field's hash; 1231 and 1237 are the
        // values Boolean.hashCode gives for true and false, so records that are equal under equals
        // hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        h$ ^= providerName.hashCode();
        h$ *= 1000003;
        h$ ^= limitAdTrackingEnabled ? 1231 : 1237;
        return h$;
    }

    @Override
    public String toString() {
        return "IdInfo{"
                + "id=" + id + ", "
                + "providerName=" + providerName + ", "
                + "limitAdTrackingEnabled=" + limitAdTrackingEnabled
                + "}";
    }

    private AutoIdInfo(String id, String providerName, boolean limitAdTrackingEnabled) {
        this.id = id;
        this.providerName = providerName;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    static final class Builder extends IdInfoProvider.IdInfo.IdInfoBuilder {
        private String id;
        private String providerName;
        /**
         * Boxed so that build can tell a flag that was never set (null) from one set to false.
         */
        private Boolean limitAdTrackingEnabled;
        @Override
        public IdInfoProvider.IdInfo.IdInfoBuilder setId(String id) {
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }
        @Override
        public IdInfoProvider.IdInfo.IdInfoBuilder setProviderName(String providerName) {
            if (providerName == null) {
                throw new NullPointerException("Null providerName");
            }
            this.providerName = providerName;
            return this;
        }
        @Override
        public IdInfoProvider.IdInfo.IdInfoBuilder setLimitAdTrackingEnabled(boolean limitAdTrackingEnabled) {
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
            return this;
        }
        @Override
        public IdInfoProvider.IdInfo build() {
            // Collects the names of unset properties; with id and the flag unset, the message
            // reads "Missing required properties: id limitAdTrackingEnabled".
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (this.providerName == null) {
                missing += " providerName";
            }
            if (this.limitAdTrackingEnabled == null) {
                missing += " limitAdTrackingEnabled";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoIdInfo(
                    this.id,
                    this.providerName,
                    this.limitAdTrackingEnabled);
        }
    }

}
