/* Stand-in for the render SDK's per-frame parameters: the frame's rotation and its render target. */
package media.kit.lib.camera.lifecycle.render.frame.data;

public class RenderParams {
    public int rotation;
    public final RenderTargetInfo targetInfo = new RenderTargetInfo();
}
