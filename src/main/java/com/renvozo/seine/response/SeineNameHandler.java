/*
 * Turns the data of a name reply into a string and passes it to the connection.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

public class SeineNameHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        byte[] data = message.getData();
        if (data != null) {
            // Decodes with the platform default charset and keeps every byte, including any
            // trailing zero bytes. Empty data still reports an empty string.
            String seineName = new String(data);
            Logger.log("process seine name = " + seineName);
            connection.notifyStringReceived(seineName);
        }
    }
}
