/* Stand-in for the render SDK's frame as a provider node gets it (not served): its GL texture and its bytes. */
package graphics.render.library.arch.pipeline.data.frame;

import framework.render.core.arch.gl.texture.Texture;
import sdk.media.camera.lifecycle.detect.frame.data.ByteArrayData;

public class ProviderData {
    public Texture texture;
    public ByteArrayData byteArrayData;
}
