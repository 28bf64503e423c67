/* Stand-in for the camera render SDK's capture output (not served): the rendered picture of a capture, with the
   frame's orientation and bytes. */
package framework.media.camera.render.arch.model.frame;

import android.graphics.Bitmap;

import sdk.media.camera.lifecycle.detect.frame.data.ByteArrayData;

public class FrameOutput {
    public int orientation;
    public ByteArrayData imageData;
    public Bitmap bitmap;
}
