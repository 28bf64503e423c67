/*
 * Stored without getters; the library's LubanOptions exposes each for its compression.
 */
package com.jph.takephoto.model;

/**
 * Stand-in for the TakePhoto library's Luban compression settings.
 */
public class LubanOptions {
    private int maxHeight;
    private int maxWidth;
    private int maxSize;

    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
