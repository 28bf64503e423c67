/*
 * A mutable width-and-height pair in pixels that callers overwrite in place with set or copyFrom
 * instead of allocating a new one.
 */
package f.h.camera.lifecycle;

/**
 * A frame's width and height in pixels.
 */
public class Size {
    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void copyFrom(Size other) {
        set(other.width, other.height);
    }
}
