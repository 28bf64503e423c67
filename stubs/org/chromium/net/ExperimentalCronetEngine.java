/*
 * Stand-in for Chromium's Cronet (no registry serves the build Puff's QUIC path names): the
 * engine's builder under the short names its caller uses, keeping the settings it is given.
 */
package org.chromium.net;

import android.content.Context;

public class ExperimentalCronetEngine extends CronetEngine {
    private final Builder mBuilder;
    private boolean mShutdown;
    private String mNetLogPath;

    ExperimentalCronetEngine(Builder builder) {
        mBuilder = builder;
    }

    @Override
    public synchronized void shutdown() {
        if (mShutdown) {
            throw new IllegalStateException("Engine is shut down.");
        }
        mShutdown = true;
    }

    public synchronized void startNetLogToDisk(String dirPath, boolean logAll, int maxSize) {
        mNetLogPath = dirPath;
    }

    @Override
    public synchronized void stopNetLog() {
        mNetLogPath = null;
    }

    public static class Builder {
        final Context context;
        String storagePath;
        int httpCacheMode;
        long httpCacheMaxSize;
        int logLevel;
        String experimentalOptions;
        boolean http2;
        boolean quic;

        public Builder(Context context) {
            this.context = context;
        }

        /** The HTTP cache: its mode and greatest size. */
        public Builder a(int cacheMode, long maxSize) {
            httpCacheMode = cacheMode;
            httpCacheMaxSize = maxSize;
            return this;
        }

        /** The directory for the cache and the server configurations. */
        public Builder a(String path) {
            storagePath = path;
            return this;
        }

        /** The native log level. */
        public Builder a(int level) {
            logLevel = level;
            return this;
        }

        /** The experimental options as JSON. */
        public Builder c(String options) {
            experimentalOptions = options;
            return this;
        }

        /** HTTP/2 on or off. */
        public Builder b(boolean enabled) {
            http2 = enabled;
            return this;
        }

        /** QUIC on or off. */
        public Builder d(boolean enabled) {
            quic = enabled;
            return this;
        }

        public ExperimentalCronetEngine a() {
            return new ExperimentalCronetEngine(this);
        }
    }
}
