package camera.preview.render;

import app.camera.arch.render.gl.texture.Texture;

/**
 * Holds the texture a FrameFilter draws from; the field is public and reassigned.
 */
public class FrameTexture {
    public Texture texture;
}
