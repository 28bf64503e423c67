package com.renvozo.library.analytics.sdk.component;

/**
 * A part that is made ready by init().
 */
public interface Availability {

    void init();

    default boolean isAvailable() {
        return true;
    }
}
