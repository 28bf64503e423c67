/*
 * Builds one frame config from the debug, isolated-worker-thread and frame-callback options, and
 * keeps it for the life of the holder. setEffectConfigs applies the map to that same instance,
 * which is the one getRenderConfig returns.
 */
package com.renvozo.makeup.library.camerakit.component;

import app.camera.pipeline.FrameCallback;
import app.camera.render.FrameConfig;
import app.camera.render.RenderFpsMonitor;

import java.util.Map;

public class RenderConfigHolder {
    /**
     * Final, so every getRenderConfig call returns this one instance.
     */
    private final FrameConfig renderConfig;

    public RenderConfigHolder(boolean isDebug, boolean isolatedWorkerThread,
            FrameCallback frameCallback) {
        renderConfig = new FrameConfig.Builder().setDebug(isDebug)
                                                .setIsolatedWorkerThread(
                                                        isolatedWorkerThread)
                                                .setFrameCallback(frameCallback)
                                                .build();
    }

    public void setEffectConfigs(Map<String, RenderFpsMonitor.StatItem> configMap) {
        renderConfig.setEffectConfigs(configMap);
    }

    public FrameConfig getRenderConfig() {
        return renderConfig;
    }
}
