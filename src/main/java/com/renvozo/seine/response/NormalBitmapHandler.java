/*
 * Decodes a packet's data as an image and hands it to the connection with no light filter.
 */
package com.renvozo.seine.response;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.BitmapDecoder;
import com.renvozo.seine.util.Logger;

public class NormalBitmapHandler implements MessageHandler {
    @Override
    public void handle(@NonNull Packet message, @NonNull DeviceConnection connection) {
        Logger.log("process normal bitmap");
        // There is no null check here. BitmapDecoder returns null for null or undecodable data,
        // and that null is passed on as the image.
        Bitmap bitmap = BitmapDecoder.decode(message.getData());
        connection.notifyImageCaptured(bitmap, null);
    }
}
