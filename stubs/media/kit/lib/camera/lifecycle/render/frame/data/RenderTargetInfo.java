/* Stand-in for the render SDK's render target of a frame: texture ids, target and matrices, size, mirror and timestamp. */
package media.kit.lib.camera.lifecycle.render.frame.data;

import com.renvozo.library.camera.MTCamera;

public class RenderTargetInfo {
    public int[] textureIds;
    public int textureTarget;
    public float[] textureMatrix;
    public float[] transformMatrix;
    public float[] targetMatrix;
    public MTCamera.Size size = new MTCamera.Size(0, 0);
    public boolean mirror;
    public long timestamp = -1;
}
