/*
 * Stored without getters; the library's TakePhotoOptions exposes both flags to its picker.
 */
package com.jph.takephoto.model;

/**
 * Stand-in for the TakePhoto library's options (own gallery, rotation correction).
 */
public class TakePhotoOptions {
    private boolean withOwnGallery;
    private boolean correctImage;

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
