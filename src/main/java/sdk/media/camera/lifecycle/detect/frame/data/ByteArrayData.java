package sdk.media.camera.lifecycle.detect.frame.data;

/**
 * A camera frame as a byte array, with its size, row stride and length, orientation, mirroring and upright transform.
 */
public class ByteArrayData {
    public byte[] data;
    public int width;
    public int height;
    public int rowStride;
    public int size;
    public int orientation;
    public boolean flipped;
    public float[] transform;
}
