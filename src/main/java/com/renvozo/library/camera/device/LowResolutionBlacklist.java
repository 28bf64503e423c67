package com.renvozo.library.camera.device;

import android.os.Build;

import com.renvozo.library.camera.MTCamera;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备分辨率黑名单
 */

public class LowResolutionBlacklist {

    /**
     * Keyed by exact Build.MODEL. A HashMap holds one value per key, so each later put for a model
     * replaces the earlier one.
     */
    private static final Map<String, MTCamera.PreviewSize> blacklist = new HashMap<String, MTCamera.PreviewSize>(16);

    static {
        blacklist.put("ASUS_T00F", new MTCamera.PreviewSize(640, 480));
        blacklist.put("ASUS_T00F", new MTCamera.PreviewSize(320, 240));
    }

    /**
     * check if this is picture size can be supported on this device
     *
     * @param size 拍照尺寸
     * @return false means in black list
     */
    public static boolean isPictureSizeSupported(MTCamera.PreviewSize size) {
        for (Map.Entry<String, MTCamera.PreviewSize> entry : blacklist.entrySet()) {
            String deviceName = entry.getKey();
            MTCamera.Size s = entry.getValue();
            // Returns false only when the current model and the given size both match an entry,
            // and true otherwise.
            if (deviceName.equals(Build.MODEL) && s.equals(size)) {
                return false;
            }
        }
        return true;
    }
}
