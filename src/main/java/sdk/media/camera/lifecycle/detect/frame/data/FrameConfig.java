package sdk.media.camera.lifecycle.detect.frame.data;

/**
 * One frame handed to detection: its bytes as an array, or as a buffer when useBufferData is set,
 * and whether it is the frame of a capture.
 */
public class FrameConfig {
    public ByteArrayData arrayData = new ByteArrayData();
    public ByteBufferData bufferData = new ByteBufferData();
    public boolean useBufferData;
    public boolean captureFrame;
}
