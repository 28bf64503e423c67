package com.renvozo.library.analytics.sdk.provider;

public interface DataStorage {

    /**
     * How long a session waits after the last page before it ends.
     */
    int getSessionTimeout(int defaultMillis);
}
