/*
 * Reports to the connection's capture-state callback whether the first data byte of a water-oil
 * state reply is 1.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

/**
 * 美颜仪是否可以测水油分状态改变指令返回
 */
public class WaterOilStateHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        byte[] data = message.getData();
        if (data != null && data.length > 0) {
            // The byte is read unsigned, and any value other than 1 gives false. Null or empty
            // data notifies nothing.
            int value = data[0] & 0xff;
            Logger.log("process water oil state = " + value);
            connection.notifyCaptureStateChanged(value == 1);
        }
    }
}
