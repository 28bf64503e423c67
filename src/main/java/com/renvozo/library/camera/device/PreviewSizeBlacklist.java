package com.renvozo.library.camera.device;

import android.os.Build;

import com.renvozo.library.camera.MTCamera;

import java.util.HashMap;
import java.util.Map;

/**
 * preview size blacklist
 */
public class PreviewSizeBlacklist {
    /**
     * Keyed by exact Build.MODEL with one listed size per model, so putting the same model twice
     * keeps only the later size.
     */
    private static final Map<String, MTCamera.PictureSize> blacklist = new HashMap<String, MTCamera.PictureSize>(16);

    static {
        blacklist.put("GT-I9192", new MTCamera.PictureSize(1920, 1080));
        blacklist.put("HUAWEI MT7-TL10", new MTCamera.PictureSize(1920, 1080));
        blacklist.put("MHA-AL00", new MTCamera.PictureSize(1920, 1080));
        blacklist.put("PRA-AL00", new MTCamera.PictureSize(1920, 1080));
    }

    /**
     * check if this is preview size can be supported on this device
     *
     * @param size 预览尺寸
     * @return false means in black list
     */
    public static boolean isPreviewSizeSupported(MTCamera.PictureSize size) {
        for (Map.Entry<String, MTCamera.PictureSize> entry : blacklist.entrySet()) {
            String deviceName = entry.getKey();
            MTCamera.Size s = entry.getValue();
            // Both must match: the model name is compared case-sensitively and the size through
            // equals. Any other model or size is reported as supported.
            if (deviceName.equals(Build.MODEL) && s.equals(size)) {
                return false;
            }
        }
        return true;
    }
}
