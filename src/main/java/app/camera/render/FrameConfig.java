/*
 * Holds the flags and frame callback that a render manager is built with, plus a map of render
 * statistics by name. The nested Builder fills a single instance; the statistics map is set on the
 * config itself once it exists.
 */
package app.camera.render;

import app.camera.pipeline.FrameCallback;

import java.util.Map;

/**
 * The frame settings a render manager is built with; a manager built without one gets the
 * default from its Builder.
 */
public class FrameConfig {
    private boolean debug;
    private boolean isolatedWorkerThread;
    private FrameCallback frameCallback;
    private Map<String, RenderFpsMonitor.StatItem> effectConfigs;

    public void setEffectConfigs(Map<String, RenderFpsMonitor.StatItem> effectConfigs) {
        this.effectConfigs = effectConfigs;
    }

    /**
     * build() returns the same instance on every call. Two builds therefore share one config, and
     * setters called after build still change it.
     */
    public static class Builder {
        private final FrameConfig config = new FrameConfig();

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setIsolatedWorkerThread(boolean isolatedWorkerThread) {
            config.isolatedWorkerThread = isolatedWorkerThread;
            return this;
        }

        public Builder setFrameCallback(FrameCallback frameCallback) {
            config.frameCallback = frameCallback;
            return this;
        }

        public FrameConfig build() {
            return config;
        }
    }
}
