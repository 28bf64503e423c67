/*
 * Contract for objects that add their observers to an ObserverList they are given.
 */
package com.renvozo.library.analytics.sdk.observer;

public interface ObserverRegistrar<Observer>
{
    void register(ObserverList<Observer> observerList);
}
