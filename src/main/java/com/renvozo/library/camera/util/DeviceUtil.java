/*
 * Asks the camera2 service for each camera's hardware level and reduces them to the weakest one,
 * using rank to order the levels because the constants' int values are not in capability order.
 */
package com.renvozo.library.camera.util;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * What the device's cameras support.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * The lowest camera2 hardware level among the device's cameras, or LEGACY when it has none or
     * they can't be read.
     */
    public static int getSupportLevel(Context context) {
        // Seeded with LEGACY so an empty camera id list returns it.
        int level = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Without a camera service the device counts as LEGACY.
        if (manager == null) {
            return level;
        }
        try {
            String[] ids = manager.getCameraIdList();
            for (int i = 0; i < ids.length; i++) {
                Integer l = manager.getCameraCharacteristics(ids[i]).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                // One camera that reports no level makes the whole device LEGACY and ends the
                // scan.
                if (l == null) {
                    return CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
                }
                // The first camera's level is taken as is (i == 0), so the LEGACY seed can't win
                // every comparison; later cameras replace it only when they rank lower. Example:
                // FULL then LIMITED ranks 3 then 2, giving LIMITED.
                level = i == 0 || rank(l) < rank(level) ? l : level;
            }
        } catch (CameraAccessException | RuntimeException e) {
            // Any access error or runtime failure while reading ids or characteristics falls back
            // to LEGACY, the least capable answer.
            return CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        }
        return level;
    }

    /**
     * Orders levels from least to most capable: LEGACY 0, LIMITED 2, FULL 3, LEVEL_3 4, and any
     * other value 1, between LEGACY and LIMITED.
     */
    private static int rank(int level) {
        switch (level) {
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                return 0;
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED:
                return 2;
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL:
                return 3;
            case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3:
                return 4;
            default:
                return 1;
        }
    }
}
