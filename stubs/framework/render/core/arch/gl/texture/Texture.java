/* Stand-in for the camera render SDK's GL texture (not served): a texture id and its size; no GL runs here. */
package framework.render.core.arch.gl.texture;

public class Texture {
    public int id;
    public int width;
    public int height;

    /** The texture's GL handle: here the texture itself, which holds the id. */
    public Texture getBuffer() {
        return this;
    }

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
