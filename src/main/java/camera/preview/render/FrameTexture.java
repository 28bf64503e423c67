/*
 * Mutable holder for the texture a FrameFilter draws.
 */
package camera.preview.render;

import framework.render.core.arch.gl.texture.Texture;

public class FrameTexture {
    public Texture texture;
}
