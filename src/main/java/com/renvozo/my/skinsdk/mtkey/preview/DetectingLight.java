/*
 * Pairs each detection light with the device light filter it uses and a float threshold: 0.3 for
 * white, and 0.5 for both polarized and blue.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import com.renvozo.seine.DeviceConnection;

public enum DetectingLight {
    WHITE(DeviceConnection.LightFilter.WHITE, 0.3f),
    POLARIZED(DeviceConnection.LightFilter.POL, 0.5f),
    BLUE(DeviceConnection.LightFilter.UV, 0.5f);

    private DeviceConnection.LightFilter light;
    private float threshold;

    DetectingLight(DeviceConnection.LightFilter light, float threshold) {
        this.light = light;
        this.threshold = threshold;
    }

    public final DeviceConnection.LightFilter getLight() {
        return light;
    }

    public final float getThreshold() {
        return threshold;
    }
}
