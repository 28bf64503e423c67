/* Stand-in for the camera render SDK's capture output (not served): the rendered picture of a capture. */
package framework.media.camera.render.arch.model.frame;

import android.graphics.Bitmap;

public class FrameOutput {
    public Bitmap bitmap;
}
