package com.renvozo.library.camera.base;

/**
 * Hears the camera session's key-value events (a device's vendor extras).
 */
public interface CameraSessionListener {
    void onKeyValueEvent(String key, String value);
}
