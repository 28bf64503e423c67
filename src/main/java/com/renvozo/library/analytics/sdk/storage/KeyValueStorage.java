/*
 * Typed key-value store: each put returns the store so calls chain, and each get falls back to its
 * default. isReady defaults to isLoaded unless an implementation overrides it.
 */
package com.renvozo.library.analytics.sdk.storage;

interface KeyValueStorage {

    KeyValueStorage putString(String key, String value);

    KeyValueStorage putInt(String key, int value);

    KeyValueStorage putLong(String key, long value);

    KeyValueStorage putBoolean(String key, boolean value);

    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    long getVersion();

    boolean isLoaded();

    default boolean isReady() {
        return isLoaded();
    }
}
