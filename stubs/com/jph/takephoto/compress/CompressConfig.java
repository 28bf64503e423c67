/*
 * Settings are stored without getters, so nothing reads them; the library's CompressConfig exposes
 * each one for its compressor.
 */
package com.jph.takephoto.compress;

import com.jph.takephoto.model.LubanOptions;

/**
 * Stand-in for the TakePhoto library's compression settings (size, pixels, keep the raw file).
 */
public class CompressConfig {
    private int maxSize;
    private int maxPixel;
    private boolean enableReserveRaw;
    private LubanOptions lubanOptions;

    public static CompressConfig ofLuban(LubanOptions options) {
        CompressConfig config = new CompressConfig();
        config.lubanOptions = options;
        return config;
    }

    public void enableReserveRaw(boolean enableReserveRaw) {
        this.enableReserveRaw = enableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
