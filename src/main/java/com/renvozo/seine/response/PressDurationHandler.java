/*
 * Reads a press-duration reply as a two-byte big-endian number and passes it to the connection's
 * capture-progress callback.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

/**
 * 按压电源键的时长返回
 */
public class PressDurationHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        byte[] data = message.getData();
        if (data != null && data.length >= 2) {
            // The first byte is the high byte, so bytes 0x01, 0x2C give 1*256 + 44 = 300. Data
            // with fewer than two bytes is ignored.
            int value = (data[0] & 0xff) * 256 + (data[1] & 0xff);
            Logger.log("按压电源键时长：" + value);
            connection.notifyCaptureProgress(value);
        }
    }
}
