/*
 * Stage whose execute is final and only unpacks the frame config's width and height and the
 * frame's rotation, passing them with the flag to executeRect, which subclasses implement.
 */
package pipeline.stage.rect;

import app.camera.pipeline.context.PipelineContext;
import app.camera.render.arch.core.ExecutionContext;
import app.camera.render.arch.core.data.frame.FrameContext;
import pipeline.stage.Stage;

public abstract class RectStage extends Stage {
    @Override
    public abstract void apply(PipelineContext pipelineContext);

    @Override
    public final boolean execute(ExecutionContext context, FrameContext frame, int flag) {
        return executeRect(flag, frame.config.getWidth(), frame.config.getHeight(), frame.rotation);
    }
    public abstract boolean executeRect(int flag, int width, int height, int rotation);
}
