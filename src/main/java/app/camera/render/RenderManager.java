/*
 * Base of camera nodes that own a render pipeline fed by a camera input engine, plus an engine
 * made by the subclass. The camera screen's lifecycle calls drive that engine: onStart starts it;
 * onStop stops it and then runs the onStop hook; onRelease runs the onRelease hook and then
 * releases it. onPause only calls its hook. Flip and effect settings go on to the pipeline, while
 * scale is stored here, and the subclass Builder supplies the frame callback, scale and
 * FrameConfig.
 */
package app.camera.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.CameraHost;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.NodesServerAware;
import com.renvozo.library.camera.node.listener.LifecycleListener;
import com.renvozo.library.camera.util.CameraLog;

import app.camera.lifecycle.RenderEngine;
import app.camera.pipeline.FrameCallback;
import app.camera.pipeline.RenderPipeline;
import f.h.camera.lifecycle.LifecycleManager;
import render.core.engine.gl.pipeline.effect.RenderPipeline.EffectFilter;

/**
 * A camera node that owns the render pipeline, with the camera input engine as its input, and the
 * engine that runs it: the engine starts with the camera screen and stops with it, and its ready
 * state reaches the subclass through onRenderReady. Pause and stop of the screen reach the
 * subclass's onPause and onStop hooks after the engine has handled them.
 */
public abstract class RenderManager implements NodesServerAware, LifecycleListener, RenderEngine.Callback {
    private final RenderPipeline pipeline;
    private final RenderEngine engine;
    private final FrameConfig frameConfig;
    private NodesServer nodesServer;
    private float scale;
    private boolean verticalFlip;
    private boolean horizontalMirror;

    /**
     * The pipeline is built first because both the input engine and the engine need it.
     * createEngine runs last and from the constructor, so a subclass's own fields are still unset
     * when its override runs.
     */
    RenderManager(BaseBuilder<?> builder) {
        pipeline = new RenderPipeline(builder.frameCallback);
        pipeline.setInputEngine(new CameraInputEngine(pipeline.getContext(), LifecycleManager.LifecycleListener.PRIORITY_NORMAL));
        // A builder without a FrameConfig gets an empty one from FrameConfig.Builder, so this
        // field is never null.
        frameConfig = builder.frameConfig == null ? new FrameConfig.Builder().build() : builder.frameConfig;
        scale = builder.scale;
        engine = createEngine(pipeline, CameraLog.isDebug());
    }

    protected abstract String getTag();

    protected abstract RenderEngine createEngine(RenderPipeline pipeline, boolean isDebug);

    public RenderEngine getEngine() {
        return engine;
    }

    public RenderPipeline getPipeline() {
        return pipeline;
    }

    /**
     * Runs on the engine thread once the pipeline's input is prepared.
     */
    void onRenderReady() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(getTag(), "onRenderReady");
        }
    }

    @Override
    public void onEngineReady() {
        // The engine's ready callback is routed to onRenderReady, which only subclasses in this
        // package can override.
        onRenderReady();
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onRelease() {
    }

    protected boolean isFlashSupported() {
        return false;
    }

    @Override
    public void setNodesServer(NodesServer server) {
        this.nodesServer = server;
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    public void setRenderRegion(RectF screen, boolean relative, Rect crop, boolean drawMask, Rect cropRegion) {
    }

    public void setDisplaySize(@NonNull MTCamera.AspectRatio original, @NonNull MTCamera.AspectRatio current) {
    }

    public void startRecording() {
    }

    public void stopRecording() {
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public MTCamera.Size getPreviewSize() {
        return pipeline.getSize();
    }

    public void setEffects(EffectFilter... effects) {
        pipeline.setEffects(effects);
    }

    /**
     * Each flag is changed only where its apply argument is true; the other keeps its value.
     */
    public void setFlip(boolean verticalFlip, boolean applyVertical, boolean horizontalMirror, boolean applyHorizontal) {
        if (applyVertical) {
            this.verticalFlip = verticalFlip;
        }
        if (applyHorizontal) {
            this.horizontalMirror = horizontalMirror;
        }
        // Both stored flags reach the pipeline even when neither is applied. For example, with
        // vertical true and horizontal false, setFlip(false, false, true, true) keeps vertical
        // true, sets horizontal true and sends (true, true).
        pipeline.setFlip(this.verticalFlip, this.horizontalMirror);
    }

    @Override
    public void onCreate(CameraHost host, Bundle bundle) {
    }

    @Override
    public void onStart(CameraHost host, Bundle bundle) {
        engine.start();
    }

    @Override
    public void onResume(CameraHost host) {
    }

    @Override
    public void onPause(CameraHost host) {
        onPause();
    }

    @Override
    public void onSaveInstanceState(CameraHost host, Bundle bundle) {
    }

    @Override
    public void onStop(CameraHost host) {
        // The engine is stopped before the subclass's onStop hook runs.
        engine.stop();
        onStop();
    }

    @Override
    public void onDestroy(CameraHost host) {
    }

    @Override
    public void onRelease(CameraHost host) {
        // This is the reverse of the stop order: the subclass's hook runs while the engine still
        // exists, and the engine is released last.
        onRelease();
        engine.release();
    }

    /**
     * The self type T lets each setter return the subclass builder for chaining. The unchecked
     * casts hold as long as each subclass passes itself as T.
     */
    public abstract static class BaseBuilder<T extends BaseBuilder<T>> {
        private FrameCallback frameCallback;
        /**
         * Without setScale, the manager starts at a scale of 1.
         */
        private float scale = 1.0F;
        private FrameConfig frameConfig;

        @SuppressWarnings("unchecked")
        public T setFrameCallback(FrameCallback frameCallback) {
            this.frameCallback = frameCallback;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setScale(float scale) {
            this.scale = scale;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setFrameConfig(FrameConfig frameConfig) {
            this.frameConfig = frameConfig;
            return (T) this;
        }

        public abstract RenderManager build();
    }
}
