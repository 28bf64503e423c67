/*
 * Handles an acknowledgement packet by telling the connection it is connected, without reading the
 * packet's data.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;

public class AckHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        connection.notifyConnected();
    }
}
