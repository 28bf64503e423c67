/* Stand-in for the render SDK's frame packet that lifecycle events carry; no GL textures. */
package media.kit.lib.camera.lifecycle.render.frame.data;

public class RenderPacket {
}
