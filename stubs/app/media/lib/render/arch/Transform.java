/* Stand-in for the camera render SDK's output transform (not served): the crop's offset and the rotated frame's size. */
package app.media.lib.render.arch;

public class Transform {
    public int translateX;
    public int translateY;
    public int width;
    public int height;
}
