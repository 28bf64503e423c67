package sdk.media.camera.lifecycle.detect.frame.data;

import java.nio.ByteBuffer;

/**
 * A camera frame in a buffer, with its size, orientation, row stride and pixel format.
 */
public class ByteBufferData {
    public ByteBuffer buffer;
    public int width;
    public int height;
    public int orientation;
    public int stride;
    public int pixelFormat;

    /**
     * Empties the frame: no buffer, no size.
     */
    public void reset() {
        buffer = null;
        width = 0;
        height = 0;
        orientation = 0;
        stride = 0;
        pixelFormat = 0;
    }
}
