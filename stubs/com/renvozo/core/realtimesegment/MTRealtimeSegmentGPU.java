/*
 * Stand-in for the native real-time GPU segmenter (a native engine over GL, not served): no GL runs here,
 * so a run leaves the mask texture as it is.
 */
package com.renvozo.core.realtimesegment;

import android.content.Context;
import android.content.res.AssetManager;

public class MTRealtimeSegmentGPU {
    public MTRealtimeSegmentGPU(String modelName, String modelPath, AssetManager assets, Context context) {
    }

    public void RunWithGlTextureAndY(int textureId, int textureCount, int maskTextureId, int maskWidth, int maskHeight,
            int rowStride, int width, boolean hasY, int height, int yHeight, int ySize, boolean cameraChanged,
            int frameLimit, float smoothing, float threshold) {
    }

    public void release() {
    }
}
