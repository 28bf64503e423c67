/*
 * Interface for a detection pipeline that is started and stopped, fed frames with texture and
 * surface geometry and a DetectionHandler, and that reports regions to a RegionListener.
 */
package app.camera.producer.gl;

import android.graphics.RectF;

import f.h.camera.lifecycle.Size;
import app.camera.render.arch.core.data.FrameCallback;
import sdk.media.camera.lifecycle.detect.frame.data.FrameConfig;
import listener.RegionListener;

/**
 *  检测器
 */
public interface Pipeline {


    void start();

    void setTracer(FrameCallback callback);

    void setResultListener(RegionListener listener );

    void process(DetectionHandler detector, FrameConfig frame, Size textureSize, Size surfaceSize, boolean isMirrored, int textureDirection, int surfaceDirection, RectF previewRect, boolean isVideo, boolean isPreview);

    void stop();
}
