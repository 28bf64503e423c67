package sdk.media.camera.lifecycle.detect.frame.data;

import java.nio.ByteBuffer;

/**
 * A camera frame in a buffer, with its size, orientation and row stride.
 */
public class ByteBufferData {
    public ByteBuffer buffer;
    public int width;
    public int height;
    public int orientation;
    public int stride;
}
