package sdk.media.camera.lifecycle.detect.frame.data;

import android.graphics.RectF;

import app.camera.render.arch.core.data.FrameCallback;

/**
 * One frame handed to detection: its bytes as an array, or as a buffer when useBufferData is set,
 * and whether it is the frame of a capture; its rotations, crop and the tracer that hears each node's
 * work.
 */
public class FrameConfig {
    public ByteArrayData arrayData = new ByteArrayData();
    public ByteBufferData bufferData = new ByteBufferData();
    public boolean useBufferData;
    public boolean captureFrame;
    public FrameCallback callback;
    public int rotation;
    public int displayRotation;
    public boolean keepAspect;
    public boolean flipped;
    public final RectF cropRect = new RectF();
    public final FrameInput frameInput = new FrameInput();

    /**
     * Where the frame converted to RGBA goes: detection reads it from the buffer while it holds pixels.
     */
    public class FrameInput {
        public void setInput(ByteBufferData input) {
            bufferData = input;
            useBufferData = input.buffer != null;
        }
    }
}
