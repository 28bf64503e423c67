/*
 * Abstract named pipeline stage: apply configures it from a PipelineContext, reset clears it,
 * isReady reports readiness, and execute runs it on a frame, returning a boolean.
 */
package pipeline.stage;

import app.camera.pipeline.context.PipelineContext;
import app.camera.render.arch.core.ExecutionContext;
import app.camera.render.arch.core.annotation.StageMethod;
import app.camera.render.arch.core.data.frame.FrameContext;

public abstract class Stage {


    public abstract String getName();

    @StageMethod
    public abstract void apply(PipelineContext pipelineContext);

    @StageMethod
    public abstract void reset();

    @StageMethod
    public abstract boolean isReady();

    @StageMethod
    public abstract boolean execute(ExecutionContext executionContext, FrameContext frameContext, int flag);
}
