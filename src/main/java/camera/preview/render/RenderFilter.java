/*
 * Draws a camera frame unless a detector node takes over drawing. filter scans the NodesServer
 * callback nodes in order. The first ToggleListener whose onToggle accepts the frame's mirror flag
 * filters the frame itself, and its result is returned. Otherwise the Renderer draws the frame and
 * false is returned. setRenderer and setDetectors must be called before filter. getTextureMatrix
 * maps 0, 90, 180 and 270 to fixed rotation matrices.
 */
package camera.preview.render;

import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.ToggleListener;
import com.renvozo.library.camera.node.listener.types.Stateful;

import f.h.camera.lifecycle.Matrices;
import f.h.camera.lifecycle.RenderState;
import f.h.camera.lifecycle.Renderer;
import framework.media.camera.render.arch.annotation.GlThread;
import framework.render.core.arch.gl.texture.Texture;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class RenderFilter implements FrameFilter {
    private Renderer renderer;
    private NodesServer detectors;

    @GlThread
    private void drawFrame(RenderState state,
                           int[] textureIds,
                           int target,
                           Texture texture,
                           FloatBuffer vertexBuffer,
                           float[] texCoord,
                           float[] transform) {
        // The frame's render state is reset before every draw, which uses an identity model
        // matrix.
        state.reset();
        renderer.draw(Matrices.IDENTITY_MATRIX, vertexBuffer, textureIds, target, texture.getId(), texCoord, transform);
    }

    public void setDetectors(NodesServer detectors) {
        this.detectors = detectors;
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean filter(FrameData data, FrameTexture frame) {
        ArrayList<Stateful> list = detectors.getCallbackNodes();
        // A null node list returns false without drawing anything.
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof ToggleListener) {
                if (((ToggleListener) list.get(i)).onToggle(data.mirrored)) {
                    // Once a node handles the frame, later nodes are not asked, and the default
                    // draw is skipped.
                    return ((ToggleListener) list.get(i)).filter(data, frame);
                }
            }
        }

        drawFrame(data.state,
                data.textureIds,
                data.textureTarget,
                frame.texture,
                data.vertexBuffer,
                data.texCoords,
                data.transform);

        return false;
    }

    public final float[] getTextureMatrix(int rotation) {
        float[] transform;
        switch (rotation) {
            case 0:
                transform = Matrices.ROTATE_0;
                break;
            case 90:
                transform = Matrices.ROTATE_90;
                break;
            case 180:
                transform = Matrices.ROTATE_180;
                break;
            case 270:
                transform = Matrices.ROTATE_270;
                break;
            default:
                // Any other angle, such as -90 or 360, falls back to ROTATE_DEFAULT.
                transform = Matrices.ROTATE_DEFAULT;
                break;
        }
        return transform;
    }
}
