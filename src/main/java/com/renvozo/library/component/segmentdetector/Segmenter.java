/*
 * Common interface for the CPU, GPU and cached segmenters: called once per frame to fill the
 * output texture, then released.
 */
package com.renvozo.library.component.segmentdetector;

import framework.render.core.arch.gl.texture.Texture;
import graphics.render.library.arch.pipeline.data.frame.ProviderData;

interface Segmenter {
    void runSegmentation(ProviderData providerData, Texture segmentTextureId, boolean resetPending, boolean cameraChanged, int frameLimit, float smoothing, float threshold);

    void release();
}
