package camera.preview.render;

import framework.media.camera.render.arch.annotation.GlThread;

/**
 * Runs on the GL thread once per frame; the meaning of the returned flag is left to the
 * implementation.
 */
public interface FrameFilter {
    /**
     * Apply the filter to frame
     *
     * @param data  Information used for frame rendering.
     * @param frame The frame texture to be rendered.
     */
    @GlThread
    boolean filter(FrameData data, FrameTexture frame);
}
