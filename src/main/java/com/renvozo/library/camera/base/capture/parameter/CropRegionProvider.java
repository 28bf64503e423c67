package com.renvozo.library.camera.base.capture.parameter;

/**
 * Gives a capture request's crop region (a zoom), as the value the request sets.
 */
public interface CropRegionProvider {
    Object getValue();
}
