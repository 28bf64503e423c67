/* Stand-in for the camera render SDK's preview frame (not served): one camera frame's bytes, size, format and rotation. */
package framework.media.camera.render.arch.model.frame;

public class FrameData {
    public byte[] data;
    public int width;
    public int height;
    public int format;
    public int rotation;
}
