package com.renvozo.my.skinsdk.mtkey.upgrade2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.renvozo.seine.usb.UsbCameraDevice;

/**
 * Holds the receiver that drops the USB link when the skin detector is unplugged.
 */
public final class UsbDetachReceiverHolder {
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
                UsbCameraDevice.instance().disconnect(false);
            }
        }
    };
}
