package com.renvozo.library.analytics.sdk.provider;

/**
 * The stored switches of the sensitive features.
 */
public interface Storage {

    boolean isAppListEnabled();

    boolean isLocationEnabled();
}
