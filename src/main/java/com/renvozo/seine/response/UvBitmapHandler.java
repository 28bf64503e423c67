/*
 * Decodes a packet's data as an image and reports it to the connection tagged with the UV light
 * filter.
 */
package com.renvozo.seine.response;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.BitmapDecoder;
import com.renvozo.seine.util.Logger;

/**
 * 紫外图
 */
public class UvBitmapHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        // Returning early on null data keeps the length access in the log line from running on
        // null, and no callback fires.
        if (message.getData() == null) {
            return;
        }

        Logger.log("process uv bitmap = " + message.getData().length);
        // The bitmap can still be null if the bytes cannot be decoded, and it is passed on as is.
        Bitmap bitmap = BitmapDecoder.decode(message.getData());
        connection.notifyImageCaptured(bitmap, DeviceConnection.LightFilter.UV);
    }
}
