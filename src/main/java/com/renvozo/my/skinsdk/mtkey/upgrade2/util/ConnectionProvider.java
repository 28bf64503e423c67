/*
 * Picks the device connection from the stored USB preference.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade2.util;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.usb.UsbCameraDevice;
import com.renvozo.seine.wifi.SeineWifiDevice;

/**
 * 用于生成设备连接
 *
 */
public final class ConnectionProvider {

    //生成网络连接
    public static DeviceConnection getConnection() {
        // getUsbConnect defaults to true, so USB is chosen until false is saved.
        if(SkinKeyStore.getUsbConnect()) {
            //优先USB连接
            return UsbCameraDevice.instance();
        } else {
            return SeineWifiDevice.getInstance();
        }
    }
}
