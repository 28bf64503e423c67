package app.camera.render;

/**
 * The frame settings a render manager is built with; a manager built without one gets the
 * default from its Builder.
 */
public class FrameConfig {

    public static class Builder {
        public FrameConfig build() {
            return new FrameConfig();
        }
    }
}
