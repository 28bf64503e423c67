/*
 * Passes the first data byte of an electricity reply to the connection as an int.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

/**
 * 电量查询返回处理
 */
public class ElectricityHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        byte[] data = message.getData();
        if (data != null && data.length > 0) {
            // Masking with 0xff keeps the value in 0..255, so byte -56 becomes 200. Null or empty
            // data notifies nothing.
            int value = data[0] & 0xff;
            Logger.log("process electricity value = " + value);
            connection.notifyIntReceived(value);
        }
    }
}
