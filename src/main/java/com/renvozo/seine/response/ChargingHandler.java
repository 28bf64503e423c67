/*
 * Reports a charging reply to the connection as a boolean taken from the first data byte.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

public class ChargingHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        byte[] data = message.getData();
        if (data != null && data.length > 0) {
            // The byte is read unsigned, so 0xFF gives 255 rather than -1. Only exactly 1 maps to
            // true, and null or empty data notifies nothing.
            int value = data[0] & 0xff;
            Logger.log("process charging value = " + value);
            connection.notifyBooleanReceived(value == 1);
        }
    }
}
