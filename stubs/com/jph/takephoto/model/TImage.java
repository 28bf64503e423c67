package com.jph.takephoto.model;

/**
 * Stand-in for the TakePhoto library's image: the path of one picked or taken image.
 */
public class TImage {
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
