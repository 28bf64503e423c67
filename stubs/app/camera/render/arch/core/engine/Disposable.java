/* Stand-in for the render SDK's disposable: what its render thread tells about the GL surfaces and its own release. */
package app.camera.render.arch.core.engine;

import app.camera.pipeline.context.PipelineContext;

public interface Disposable {
    void releaseSurface(PipelineContext pipelineContext);

    void onRelease();

    void onDispose();
}
