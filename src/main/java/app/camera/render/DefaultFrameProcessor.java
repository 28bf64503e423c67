package app.camera.render;

import android.graphics.RectF;

import media.kit.lib.camera.lifecycle.render.frame.data.RenderParams;

/**
 * The render manager's frame settings: the camera's facing, orientation and scene mode, the screen
 * region and the preview buffer count are set as they come, and apply() puts the frame rotation
 * into the render params that the pipeline gets.
 */
public class DefaultFrameProcessor {
    private final RenderParams params = new RenderParams();
    private RectF region;
    private String sceneMode;
    private String facing;
    private int orientation;
    private int rotation;
    private int bufferCount;

    public void setRegion(RectF region) {
        this.region = region;
    }

    public void setSceneMode(String sceneMode) {
        this.sceneMode = sceneMode;
    }

    public String getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setBufferCount(int bufferCount) {
        this.bufferCount = bufferCount;
    }

    public void apply() {
        params.rotation = rotation;
    }

    public RenderParams getParams() {
        return params;
    }
}
