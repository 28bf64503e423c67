/*
 * Sets the connection's electricity state from an upgrade-mode reply, true only when the first
 * data byte is 1.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

/**
 * 版本更新阶段--是否进入更新模式标识状态（1：是，0：否）
 */
public class OtaUpgradeHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        byte[] data = message.getData();
        if (data != null && data.length > 0) {
            // With null or empty data, setElectricityState is never called, so the previous state
            // stays unchanged.
            int value = data[0] & 0xff;
            Logger.log("process ota upgrade = " + value);
            connection.setElectricityState(value == 1);
        }
    }
}
