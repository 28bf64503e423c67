/* Stand-in for the camera render SDK's frame context (not served): a frame's size config and its rotation. */
package app.camera.render.arch.core.data.frame;

public class FrameContext {
    public final Config config = new Config();
    public int rotation;

    public static class Config {
        public int width;
        public int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
