/* Stand-in for the render SDK's camera render pipeline: no GL; it runs its engine thread, holds the input engine, hands out the camera input's SurfaceTexture as the texture the camera draws into, the render target's size and the frame parameters, effects and flips, and the preview surface it would draw on; its render thread posts the work; nothing is drawn, so the frame-capture callback is only kept. */
package app.camera.pipeline;

import android.graphics.SurfaceTexture;
import android.os.HandlerThread;

import app.camera.input.InputEngine;
import app.camera.pipeline.context.PipelineContext;
import app.camera.render.CameraInputEngine;
import app.camera.render.arch.core.engine.thread.RenderThread;
import com.renvozo.library.camera.component.preview.PreviewSurface;
import com.renvozo.library.camera.MTCamera;
import media.kit.lib.camera.lifecycle.pipeline.engine.EngineProvider;
import media.kit.lib.camera.lifecycle.render.frame.data.RenderParams;
import render.core.engine.gl.pipeline.effect.RenderPipeline.EffectFilter;

/**
 * Keeps the pipeline's settings in plain fields and starts one HandlerThread whose looper backs
 * both the engine provider in the context and the render thread that posted work runs on. The
 * setters only store values. prepareTarget and clearOutput set the input engine's output size, so
 * they need setInputEngine first. release quits the thread.
 */
public class RenderPipeline {
    private final HandlerThread thread = new HandlerThread("RenderEngine");
    private final PipelineContext context;
    private final RenderThread renderThread;
    private PreviewSurface previewSurface;
    private volatile SurfaceTexture outputTexture;
    private final FrameCallback frameCallback;
    private InputEngine inputEngine;
    private RenderParams renderParams = new RenderParams();
    private MTCamera.PreviewSize previewSize;
    private MTCamera.Size size = new MTCamera.Size(0, 0);
    private boolean targetStarted;
    private EffectFilter[] effects = new EffectFilter[0];
    private boolean verticalFlip;
    private boolean horizontalMirror;

    public RenderPipeline(FrameCallback frameCallback) {
        this.frameCallback = frameCallback;
        thread.start();
        context = new PipelineContext(new EngineProvider(thread.getLooper()));
        renderThread = new RenderThread(thread.getLooper(), context);
    }

    public PipelineContext getContext() {
        return context;
    }

    public void setInputEngine(InputEngine inputEngine) {
        this.inputEngine = inputEngine;
        if (inputEngine instanceof CameraInputEngine) {
            ((CameraInputEngine) inputEngine).addSurfaceTextureListener(new CameraInputEngine.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
                    outputTexture = surfaceTexture;
                }

                @Override
                public void onSurfaceTextureDestroyed() {
                    outputTexture = null;
                }
            });
        }
    }

    public InputEngine getInputEngine() {
        return inputEngine;
    }

    public void post(Runnable runnable) {
        renderThread.post(runnable);
    }

    public RenderThread getRenderThread() {
        return renderThread;
    }

    /** The preview surface that frames would be drawn on. */
    public void setListener(PreviewSurface previewSurface) {
        this.previewSurface = previewSurface;
    }

    public void removeListener(PreviewSurface previewSurface) {
        if (this.previewSurface == previewSurface) {
            this.previewSurface = null;
        }
    }

    public SurfaceTexture getOutputTexture() {
        return outputTexture;
    }

    public void clearOutput() {
        inputEngine.getOutput().setSize(0, 0);
    }

    public void setRenderParams(RenderParams renderParams) {
        this.renderParams = renderParams;
    }


    public void setPreviewSize(MTCamera.PreviewSize previewSize) {
        this.previewSize = previewSize;
    }


    public void releaseTarget() {
        targetStarted = false;
    }

    public void setSize(int width, int height) {
        size = new MTCamera.Size(width, height);
    }

    public MTCamera.Size getSize() {
        return size;
    }

    public void prepareTarget() {
        inputEngine.getOutput().setSize(size.width, size.height);
    }

    public void startTarget() {
        targetStarted = true;
    }

    public boolean isTargetStarted() {
        return targetStarted;
    }

    public void setEffects(EffectFilter... effects) {
        this.effects = effects;
    }


    public void setFlip(boolean verticalFlip, boolean horizontalMirror) {
        this.verticalFlip = verticalFlip;
        this.horizontalMirror = horizontalMirror;
    }


    public void release() {
        thread.quitSafely();
    }
}
