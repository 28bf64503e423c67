/*
 * Callbacks a transport delivers on the main thread: connection up, connection down, and each
 * received Packet.
 */
package com.renvozo.seine.wifi.transport;

import android.support.annotation.MainThread;

import com.renvozo.seine.info.Packet;

public interface TransportListener {

    @MainThread
    void onConnected();

    @MainThread
    void onDisconnected();

    @MainThread
    void onDataReceived(Packet packet);
}
