package sdk.media.camera.lifecycle.detect.frame.data;

/**
 * A camera frame as a byte array, with its size and orientation.
 */
public class ByteArrayData {
    public byte[] data;
    public int width;
    public int height;
    public int orientation;
}
