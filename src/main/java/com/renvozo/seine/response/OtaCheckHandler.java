/*
 * Reads an update-check reply and reports, through the connection's notifyWaterChanged callback,
 * whether the first data byte is 1.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

/**
 * 版本更新阶段--检查更新标识指令返回（1:有更新，0:无更新）
 */
public class OtaCheckHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        byte[] data = message.getData();
        if (data != null && data.length > 0) {
            // The first byte is read unsigned. Any value other than 1 reports false, and null or
            // empty data reports nothing.
            int value = data[0] & 0xff;
            Logger.log("process ota check upgrade  = " + value);
            connection.notifyWaterChanged(value == 1);
        }
    }
}
