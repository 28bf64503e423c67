/* Stand-in for the render SDK's input engine: no GL; a flush of its output passes one packet through prepareFrame and dispatchFrame on the engine thread. */
package app.camera.input;

import app.camera.pipeline.context.PipelineContext;
import f.h.camera.lifecycle.LifecycleManager;
import media.kit.lib.camera.lifecycle.pipeline.engine.EngineProvider;
import media.kit.lib.camera.lifecycle.render.frame.data.RenderPacket;

public abstract class InputEngine extends LifecycleManager {
    private static volatile EngineProvider glEngine;
    private final Output output = new Output();
    protected final int priority;

    public InputEngine(PipelineContext context, int priority) {
        super(context.getEngineProvider());
        this.priority = priority;
        glEngine = context.getEngineProvider();
    }

    private volatile int deviceOrientation;

    /** The device orientation is taken on the engine thread; false when the engine can't take work. */
    public boolean setDeviceOrientation(final int orientation) {
        return postAction(new Runnable() {
            @Override
            public void run() {
                deviceOrientation = orientation;
            }
        });
    }

    public Output getOutput() {
        return output;
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected void onStop() {
    }

    protected void prepareFrame(RenderPacket packet) {
        packet.params.targetInfo.size = output.size;
    }

    protected void dispatchFrame(RenderPacket packet) {
    }

    public void requestRender() {
        postTask(new Runnable() {
            @Override
            public void run() {
                output.flush();
            }
        });
    }

    public final class Output {
        private com.renvozo.library.camera.MTCamera.Size size = new com.renvozo.library.camera.MTCamera.Size(0, 0);

        public void setSize(int width, int height) {
            size = new com.renvozo.library.camera.MTCamera.Size(width, height);
        }

        public void flush() {
            RenderPacket packet = new RenderPacket();
            prepareFrame(packet);
            dispatchFrame(packet);
        }
    }

    /** The render thread of the last engine made: work posted here runs there. */
    protected static final class GlThread {
        private GlThread() {
        }

        public static void post(Runnable runnable) {
            EngineProvider engine = glEngine;
            if (engine != null && engine.isAvailable()) {
                engine.post(runnable);
            }
        }
    }
}
