package com.renvozo.library.camera.device.camera2;

import android.content.Context;

import com.renvozo.library.camera.device.Camera1Api;

/**
 * The device chosen for camera2-capable phones (Builder.setUseCamera2). No camera2 session is
 * written yet: it runs the camera through the Camera1 device.
 */
public class Camera2Api extends Camera1Api {

    public Camera2Api(Context context) {
        super(context);
    }
}
