/* Stand-in for the render SDK's pipeline context: hands its engines the engine provider they post to. */
package app.camera.pipeline.context;

import media.kit.lib.camera.lifecycle.pipeline.engine.EngineProvider;

public class PipelineContext {
    private final EngineProvider engineProvider;

    public PipelineContext(EngineProvider engineProvider) {
        this.engineProvider = engineProvider;
    }

    public EngineProvider getEngineProvider() {
        return engineProvider;
    }
}
