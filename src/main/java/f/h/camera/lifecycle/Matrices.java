package f.h.camera.lifecycle;

/**
 * Texture matrices (column-major 4x4) that frames are drawn with: as they are, or mirrored left to right.
 */
public final class Matrices {
    public static final float[] NORMAL = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f};
    public static final float[] MIRROR = {
            -1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            1f, 0f, 0f, 1f};

    private Matrices() {
    }
}
