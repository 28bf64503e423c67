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
    public static final float[] IDENTITY_MATRIX = NORMAL;
    // Texture-coordinate rotations about the texture's centre, column-major.
    public static final float[] ROTATE_0 = NORMAL;
    public static final float[] ROTATE_90 = {
            0f, -1f, 0f, 0f,
            1f, 0f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 1f, 0f, 1f};
    public static final float[] ROTATE_180 = {
            -1f, 0f, 0f, 0f,
            0f, -1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            1f, 1f, 0f, 1f};
    public static final float[] ROTATE_270 = {
            0f, 1f, 0f, 0f,
            -1f, 0f, 0f, 0f,
            0f, 0f, 1f, 0f,
            1f, 0f, 0f, 1f};
    public static final float[] ROTATE_DEFAULT = ROTATE_0;

    private Matrices() {
    }
}
