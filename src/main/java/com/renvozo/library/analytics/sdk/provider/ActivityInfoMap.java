/*
 * Keyed put and remove over values of type V.
 */
package com.renvozo.library.analytics.sdk.provider;

public interface ActivityInfoMap<K, V> {

    void put(K key, V value);

    V remove(K key);
}
