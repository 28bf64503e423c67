/* Stand-in for the render SDK's frame packet that the input engine fills and its listeners get; no GL textures. */
package media.kit.lib.camera.lifecycle.render.frame.data;

public class RenderPacket {
    public final RenderParams params = new RenderParams();
}
