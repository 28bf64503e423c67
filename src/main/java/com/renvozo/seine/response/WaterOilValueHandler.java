/*
 * Parses a water-oil measurement reply into a FaceDetectResult2 holding two little-endian ints,
 * then hands that result to the connection.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.FaceDetectResult2;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.util.PacketUtil;

/**
 * 水油分测量指令返回
 */
public class WaterOilValueHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        // The two fields need 8 bytes, so shorter or null data is dropped without a callback;
        // bytes past the eighth are ignored.
        if (message.getData() == null || message.getData().length < 8) {
            return;
        }

        Logger.log("process water oil value");
        FaceDetectResult2 result = new FaceDetectResult2();
        byte[] water = new byte[4];
        System.arraycopy(message.getData(), 0, water, 0, 4);
        byte[] light = new byte[4];
        System.arraycopy(message.getData(), 4, light, 0, 4);
        // bytesToInt reads the lowest byte first, so water bytes 0x2C, 0x01, 0, 0 give 300.
        int waterOil = PacketUtil.bytesToInt(water);
        int statusBar = PacketUtil.bytesToInt(light);
        Logger.log("water oil = " + waterOil + ",  voltage = " + statusBar);
        result.setWaterOil(waterOil);
        // The second int, from bytes 4 to 7, is stored as the voltage field.
        result.setVoltage(statusBar);
        connection.notifyDataReceived(result);
    }
}
