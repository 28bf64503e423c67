package com.renvozo.library.analytics.sdk.base;

/**
 * Something that has an id.
 */
public interface Identifiable {
    String getId();
}
