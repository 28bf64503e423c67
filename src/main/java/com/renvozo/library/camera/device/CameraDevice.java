package com.renvozo.library.camera.device;

import com.renvozo.library.camera.base.CameraApi;
import com.renvozo.library.camera.exposure.FeatureController;

/**
 * The camera hardware as MTCamera drives it: one camera API (Camera1 or camera2) behind it.
 */
public class CameraDevice {
    private final CameraApi api;

    public CameraDevice(CameraApi api) {
        this.api = api;
    }

    public CameraApi getApi() {
        return api;
    }

    public FeatureController getFeatures() {
        return api.getFeatures();
    }
}
