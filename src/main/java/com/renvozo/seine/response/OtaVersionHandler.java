/*
 * Reports a version-upgrade flag reply to the connection through notifyPowerChanged, true when the
 * first data byte equals 1.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

/**
 * 版本更新标识指令返回
 */
public class OtaVersionHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        byte[] data = message.getData();
        if (data != null && data.length > 0) {
            // A byte of 0, or any value other than 1, gives false. Null or empty data notifies
            // nothing.
            int value = data[0] & 0xff;
            Logger.log("process ota version upgrade  = " + value);
            connection.notifyPowerChanged(value == 1);
        }
    }
}
