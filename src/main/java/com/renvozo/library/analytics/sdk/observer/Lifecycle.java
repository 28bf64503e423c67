/*
 * Contract for components that can be started and later stopped.
 */
package com.renvozo.library.analytics.sdk.observer;

public interface Lifecycle
{
    void start();

    void stop();

}
