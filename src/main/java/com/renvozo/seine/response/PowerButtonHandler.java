/*
 * Reacts to a power-button reply by notifying the connection's connect listeners when the first
 * data byte is 1.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;

/**
 * 电源键状态改变指令返回
 */
public class PowerButtonHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        byte[] data = message.getData();
        if (data != null && data.length > 0) {
            int value = data[0] & 0xff;
            // Any other value, or null or empty data, is ignored with no callback and no log line.
            if (value == 1) {
                connection.notifyConnectListeners();
            }
        }
    }
}
