package app.camera.producer.gl;

import f.h.camera.lifecycle.PreviewResult;
import app.camera.render.arch.core.annotation.Detection;
import app.camera.render.arch.core.data.frame.FrameConfig;

/**
 * getCapabilities reports capability bits; detect returns the result for one frame config.
 */
public interface DetectionHandler {
    int getCapabilities();

    @Detection
    PreviewResult detect(FrameConfig frameConfig);
}
