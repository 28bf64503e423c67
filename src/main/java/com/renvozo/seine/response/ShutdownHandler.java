/*
 * On a shutdown packet, logs the event and calls the connection's takePhoto method, ignoring the
 * packet's data.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

/**
 * 关机
 */
public class ShutdownHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        Logger.log("seine shut down");
        connection.takePhoto();
    }
}
