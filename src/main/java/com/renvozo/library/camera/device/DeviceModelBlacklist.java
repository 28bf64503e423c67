/*
 * Joins Build.MANUFACTURER and Build.MODEL with one space and returns true only on an exact,
 * case-sensitive match with a listed entry; for example, "nubia" plus "NX531J" matches.
 */
package com.renvozo.library.camera.device;

import android.os.Build;

/**
 * use for disable some models
 */

public class DeviceModelBlacklist {

    // 厂商 + 空格 + 机型
    private static final String[] blacklistedDevices = {
            "nubia NX531J",
            "vivo vivo Y22iL"
    };

    public static boolean isBlacklistedDevice() {
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        for (int i = 0; i < blacklistedDevices.length; i++) {
            if (blacklistedDevices[i].contentEquals(deviceName)) {
                return true;
            }
        }
        return false;
    }
}
