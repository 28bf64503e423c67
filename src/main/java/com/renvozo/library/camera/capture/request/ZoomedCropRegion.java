/*
 * Computes a centred crop rectangle for digital zoom inside a full rectangle, clamping the zoom
 * factor to the range 1 to maxZoom. The current region is served through
 * CropRegionProvider.getValue.
 */
package com.renvozo.library.camera.capture.request;

import android.graphics.Rect;

import com.renvozo.library.camera.base.capture.parameter.CropRegionProvider;
import com.renvozo.library.camera.util.CameraLog;

public class ZoomedCropRegion implements CropRegionProvider {
    private final Rect fullRect;
    private Rect cropRegion;
    private float maxZoom;

    public ZoomedCropRegion(Rect fullRect, float maxZoom) {
        this.fullRect = fullRect;
        this.maxZoom = maxZoom;
        setZoom(1);
    }

    /**
     * Returns the clamped zoom; if maxZoom is below 1, the lower clamp wins and the result is 1.
     * Example: fullRect 4000x3000 at zoom 2 gives cx 2000, cy 1500, dx 1000 and dy 750, so the
     * region is (1000, 750, 3000, 2250).
     */
    public float setZoom(float zoom) {
        if (zoom > maxZoom) {
            zoom = maxZoom;
        }
        if (zoom < 1) {
            zoom = 1;
        }
        if (CameraLog.isEnabled()) {
            CameraLog.debug("ZoomedCropRegion", "setZoom Value : " + zoom);
        }
        Rect rect = fullRect;
        int cx = rect.width() / 2;
        int cy = rect.height() / 2;
        int dx = (int) (0.5f * rect.width() / zoom);
        int dy = (int) (0.5f * rect.height() / zoom);
        cropRegion = new Rect(cx - dx, cy - dy, cx + dx, cy + dy);
        return zoom;
    }

    @Override
    public Object getValue() {
        return getCropRegion();
    }

    public Rect getCropRegion() {
        return cropRegion;
    }
}
