/*
 * A list that values of type T are added to.
 */
package com.renvozo.library.analytics.sdk.provider;

public interface TimedValueList<T> {

    void add(T value);
}
