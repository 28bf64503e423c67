package com.renvozo.library.analytics;

import android.support.annotation.NonNull;

import com.renvozo.library.analytics.sdk.base.Identifiable;

public interface IdProvider extends Identifiable {
    /**
     * Implementations must never return null.
     */
    @NonNull
    String getId();
}
