package f.h.camera.lifecycle;

/**
 * The viewport a frame is drawn or read in: its origin and size in pixels.
 */
public class RenderState {
    public int x;
    public int y;
    public int width;
    public int height;

    public void set(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void set(RenderState other) {
        set(other.x, other.y, other.width, other.height);
    }

    public void reset() {
        set(0, 0, 0, 0);
    }
}
