package com.renvozo.library.camera;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Robolectric's camera with the JPEG quality that a device's camera parameters always carry and
 * Robolectric's leave out; Camera1Api reads it when the camera opens.
 */
@Implements(Camera.class)
public class DeviceCameraShadow extends ShadowCamera {
    @Override
    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.get("jpeg-quality") == null) {
            parameters.setJpegQuality(90);
        }
        return parameters;
    }
}
