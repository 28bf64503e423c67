/* Stand-in for the camera render SDK's GL texture (not served): a texture id and its size; no GL runs here. */
package framework.render.core.arch.gl.texture;

public class Texture {
    public int id;
    public int width;
    public int height;

    public int getId() {
        return id;
    }
}
