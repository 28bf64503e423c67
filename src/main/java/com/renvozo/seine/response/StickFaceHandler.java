/*
 * Reports a stick-face reply to the connection's capture-flag callback as a boolean taken from the
 * first data byte.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

public class StickFaceHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        byte[] data = message.getData();
        if (data != null && data.length > 0) {
            // True only when the unsigned byte is exactly 1. Null or empty data notifies nothing.
            int value = data[0] & 0xff;
            Logger.log("process stick face = " + value);
            connection.notifyCaptureFlag(value == 1);
        }
    }
}
