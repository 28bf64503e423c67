/* Stand-in for the render SDK's effect pipeline: only its effect filter type, which the camera screens list in render order; no GL draws them. */
package render.core.engine.gl.pipeline.effect;

public class RenderPipeline {
    public interface EffectFilter {
    }
}
