/*
 * Builds a version string from the bytes of a reply and reports it to the connection's name
 * callback.
 */
package com.renvozo.seine.response;

import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;

/**
 * 获取美颜仪软件版本指令返回
 */
public class VersionNameHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        byte[] data = message.getData();
        if (data != null) {
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                // Each byte is cast straight to a char with no charset decoding, so byte -128
                // becomes char 0xFF80.
                char c = (char) b;
                // Stops at the first zero byte, treating the data as zero-terminated:
                // {'1','.','0',0,'x'} gives "1.0".
                if (c == 0) {
                    break;
                }
                sb.append(c);
            }
            // trim then strips leading and trailing spaces and control characters; empty data
            // yields an empty name that is still reported.
            String versionName = sb.toString().trim();
            Logger.log("process version name = " + versionName);
            connection.notifyNameReceived(versionName);
        }
    }
}
