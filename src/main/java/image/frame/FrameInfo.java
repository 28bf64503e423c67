package image.frame;

/**
 * Describes one frame: its rotation and its pixel height and width.
 */
public interface FrameInfo {

    int getRotation();

    /**
     * 图片的高度
     * @return 图片的高度
     */
    int getHeight();
    /**
     * 图片的宽度
     * @return 图片的宽度
     */
    int getWidth();
}
