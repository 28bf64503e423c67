/*
 * Plain record of an image's format, width, height and orientation, with numbered enums for format
 * and orientation.
 */
package com.renvozo.core.image;

public class ImageInfo {

    public enum ImageFormat {
        UNKNOWN(0),
        BMP(1),
        GIF(2),
        ICO(3),
        JPEG(4),
        PNG(5),
        WBMP(6),
        WEBP(7);

        /**
         * Package-visible so DefaultImageCodec can compare formats by this number.
         */
        final int value;

        private ImageFormat(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Values 1 to 8 match the EXIF orientation tag, which readInfo maps onto these constants; 0
     * stands for no known orientation.
     */
    public enum Orientation {
        ORIENTATION_UNDEFINED(0),
        ORIENTATION_NORMAL(1),
        ORIENTATION_FLIP_HORIZONTAL(2),
        ORIENTATION_ROTATE_180(3),
        ORIENTATION_FLIP_VERTICAL(4),
        ORIENTATION_TRANSPOSE(5),
        ORIENTATION_ROTATE_90(6),
        ORIENTATION_TRANSVERSE(7),
        ORIENTATION_ROTATE_270(8);

        final int value;

        private Orientation(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private ImageFormat format;
    private int width;
    private int height;
    private Orientation orientation;

    /**
     * A fresh record has UNKNOWN format, UNDEFINED orientation, and zero width and height until
     * the setters run.
     */
    public ImageInfo() {
        format = ImageFormat.UNKNOWN;
        orientation = Orientation.ORIENTATION_UNDEFINED;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public ImageFormat getFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public void setFormat(ImageFormat format) {
        this.format = format;
    }

    public int getHeight() {
        return height;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
