package com.renvozo.library.camera;

import android.content.Context;
import android.content.pm.PackageManager;

import com.renvozo.library.camera.util.CameraLog;

/**
 * Checked once before a camera is built: logs when the device reports no camera at all.
 */
public final class CameraEnvironment {

    private CameraEnvironment() {
    }

    public static void checkEnvironment(Context context) {
        if (context != null && !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            CameraLog.w("CameraEnvironment", "no camera on this device");
        }
    }
}
