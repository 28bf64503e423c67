/* Stand-in for the render SDK's GL render engine: no GL; starting it prepares the pipeline's input engine on the engine thread and tells the callback once it is ready, stopping it stops the input engine, releasing it ends the pipeline. */
package app.camera.lifecycle;

import app.camera.pipeline.RenderPipeline;
import f.h.camera.lifecycle.LifecycleManager;
import media.kit.lib.camera.lifecycle.render.frame.data.RenderPacket;

public class RenderEngine {
    private final RenderPipeline pipeline;

    public interface Callback {
        void onEngineReady();
    }

    public RenderEngine(RenderPipeline pipeline, final Callback callback, boolean debug) {
        this.pipeline = pipeline;
        pipeline.getInputEngine().addListener(new LifecycleManager.LifecycleListener() {
            @Override
            public void onPrepared() {
                callback.onEngineReady();
            }

            @Override
            public void onEvent(int i, RenderPacket renderPacket) {
            }

            @Override
            public void onEventWithMessage(int i, RenderPacket renderPacket, String str) {
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onAlreadyPrepared() {
            }
        });
    }

    public void start() {
        pipeline.getInputEngine().prepare();
    }

    public void stop() {
        pipeline.getInputEngine().stop();
    }

    public void release() {
        pipeline.release();
    }
}
