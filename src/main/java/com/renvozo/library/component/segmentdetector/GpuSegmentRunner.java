/*
 * Runs GPU segmentation for one model and writes the mask into the output texture the detector
 * owns. The constructor loads the native segmenter from the model name and the path of the
 * target's prepared model file. Each runSegmentation call passes the native side the camera
 * texture id, the output texture's id and size, and the layout of the frame's byte data. release
 * frees the native side. The detector builds this runner only after isShaderReady has confirmed
 * both the model file and its lock file.
 */
package com.renvozo.library.component.segmentdetector;

import android.content.Context;
import android.content.res.AssetManager;

import com.renvozo.core.realtimesegment.MTRealtimeSegmentGPU;
import framework.render.core.arch.gl.texture.Texture;
import sdk.media.camera.lifecycle.detect.frame.data.ByteArrayData;
import graphics.render.library.arch.pipeline.data.frame.ProviderData;

final class GpuSegmentRunner implements Segmenter {
    private final MTRealtimeSegmentGPU gpuSegmenter;

    GpuSegmentRunner(AssetManager assets, String modelName, String modelPath, Context context) {
        gpuSegmenter = new MTRealtimeSegmentGPU(modelName, modelPath, assets, context);
    }

    @Override
    public void runSegmentation(ProviderData providerData, Texture segmentResult, boolean reset, boolean cameraChanged, int frameLimit, float smoothing, float threshold) {
        ByteArrayData byteArrayData = providerData.byteArrayData;
        // Only texture ids cross into the native call, so both textures must belong to the GL
        // context current on the calling thread.
        gpuSegmenter.RunWithGlTextureAndY(providerData.texture.getBuffer().getId(), 1,
                segmentResult.getBuffer().getId(), segmentResult.getWidth(), segmentResult.getHeight(),
                providerData.byteArrayData.rowStride, byteArrayData.width, true, byteArrayData.height,
                providerData.byteArrayData.height, providerData.byteArrayData.size, cameraChanged, frameLimit, smoothing, threshold);
    }

    @Override
    public void release() {
        gpuSegmenter.release();
    }
}
