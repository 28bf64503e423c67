/*
 * Contract for running detection on one frame config into a preview result, plus a capability
 * bitmask query.
 */
package app.camera.producer.gl;

import f.h.camera.lifecycle.PreviewResult;
import framework.media.camera.render.arch.annotation.DetectThread;
import sdk.media.camera.lifecycle.detect.frame.data.FrameConfig;

public interface DetectionHandler {
    int getCapabilities();

    @DetectThread
    PreviewResult detect(FrameConfig frameConfig);
}
