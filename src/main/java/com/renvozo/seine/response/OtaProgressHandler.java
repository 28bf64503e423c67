/*
 * Forwards the first data byte of an update-progress reply, as an unsigned int, to the
 * connection's notifyModeChanged callback.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

/**
 * 版本更新中进度查询返回处理
 */
public class OtaProgressHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        byte[] data = message.getData();
        if (data != null && data.length > 0) {
            // After masking the value lies in 0..255, so byte -1 is sent as 255. Null or empty
            // data sends nothing.
            int value = data[0] & 0xff;
            Logger.log("process ota upgrade progress = " + value);
            connection.notifyModeChanged(value);
        }
    }
}
