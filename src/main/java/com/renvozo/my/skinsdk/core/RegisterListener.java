package com.renvozo.my.skinsdk.core;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * A component that the SDK holds in {@link ComponentRegistry}; it hears when it is registered.
 */
public interface RegisterListener {

    void onRegistered(@NonNull Context context);
}
