package com.renvozo.library.camera.device;

import android.os.Build;

import com.renvozo.library.camera.MTCamera;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 设备分辨率黑名单
 */

public class LowResolutionBlacklist {

    /**
     * Keyed by exact Build.MODEL. Keys are held by identity, so a model may have several entries when
     * each put uses a distinct String instance; lookups compare model names with equals.
     */
    private static final Map<String, MTCamera.PreviewSize> blacklist = new IdentityHashMap<String, MTCamera.PreviewSize>(16);

    static {
        blacklist.put("ASUS_T00F", new MTCamera.PreviewSize(640, 480));
        blacklist.put(new String("ASUS_T00F"), new MTCamera.PreviewSize(320, 240));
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
