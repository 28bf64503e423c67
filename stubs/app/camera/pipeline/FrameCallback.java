/* Stand-in for the render SDK's frame-capture callback: told when a rendered frame's bitmap starts and ends; the pipeline stand-in draws no frames. */
package app.camera.pipeline;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import media.kit.lib.camera.lifecycle.render.frame.data.RenderPacket;

public class FrameCallback {
    public void onFrameStart(@Nullable Bitmap bitmap, int index, RenderPacket packet) {
    }

    public void onFrameEnd(@Nullable Bitmap bitmap, int index, RenderPacket packet) {
    }
}
