/*
 * A preview node whose constructor applies defaults and then configures its ImageInputEngine. It
 * uses a default FrameConfig and a new RenderPipeline when none is given, and enables mirroring
 * only on API 19 or later with enabled set. The input engine gets a full valid rect, orientation
 * 90, display mode 1 and cropping turned on. setImageData pushes each frame's size and then the
 * frame itself into the input engine. LifecycleDispatcher calls b from onCreate, which enables the
 * pipeline, and j from onDestroy, which tears down; the other overrides do nothing.
 */
package app.camera.preview;

import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.d_2;
import com.renvozo.library.camera.node.g_2;
import com.renvozo.library.camera.node.listener.a0;

import app.media.lib.render.arch.effect.EffectGroup.EffectFilter;
import image.frame.FrameInfo;
import app.camera.render.DefaultFrameProcessor;
import app.camera.render.FrameConfig;
import app.camera.render.FrameProcessor;
import listener.ErrorReporter;
import app.media.lib.render.arch.pipeline.PipelineOutput;
import app.media.lib.render.arch.pipeline.RenderPipeline;
import pipeline.stage.Stage;

/**
 * 相机预览引擎
 */
public class PreviewEngine implements a0 {
    private final int mode = 2;

    private RenderPipeline pipeline;

    private ErrorReporter renderConfig;
    private FrameProcessor frameProcessor = new DefaultFrameProcessor();
    private FrameConfig frameConfig;
    private g_2 nodesServer;
    private ImageInputEngine inputEngine;
    private boolean mirrored;

    private boolean released = false;

    private PreviewEngine(Builder builder) {
        this.renderConfig = builder.renderConfig;
        this.frameConfig = builder.frameConfig == null ? new FrameConfig.Builder().build() : builder.frameConfig;
        // Mirroring needs both SDK_INT at least 19 and builder.enabled, which defaults to true.
        setMirrored(Build.VERSION.SDK_INT >= 19 && builder.enabled);
        this.pipeline = builder.pipeline == null ? new RenderPipeline() : builder.pipeline;
        init();

        // Display mode 1 with orientation 90 selects the identity mapping in the info manager, so
        // the unit rect with cropping on keeps the whole rotated frame. A 640x480 frame gives a
        // 480x640 crop with zero offsets.
        inputEngine.setValidRect(new RectF(0, 0, 1, 1));
        inputEngine.processOrientation(90);
        inputEngine.setActivityOrientation(1);
        inputEngine.setEnableCropOutputTexture(true);

    }

    private void init() {
    }


    private void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    @Override
    public void a(d_2 cameraDevice, Bundle bundle) {

    }

    @Override
    public void a(g_2 server) {
        nodesServer = server;

    }

    @AnyThread
    public void setImageData(@NonNull FrameInfo frameInfo) {
        // The texture size is taken from the frame itself, so the crop is computed from the
        // frame's own dimensions.
        inputEngine.setPreviewTextureSize(frameInfo.getWidth(), frameInfo.getHeight());
        inputEngine.onFrameAvailable(frameInfo);
    }

    public void setListener(Stage listener) {
    }

    public void setEffects(EffectFilter... filters) {

    }

    @Override
    public void b(d_2 cameraDevice, Bundle bundle) {
        // Reached from LifecycleDispatcher.onCreate for this node.
        pipeline.setEnabled(true);
    }

    public void removeListener(Stage listener) {
    }

    @Override
    public void d(d_2 cameraDevice) {

    }

    @Override
    public void e(d_2 cameraDevice) {

    }

    @Override
    public void e(d_2 cameraDevice, Bundle bundle) {

    }

    @Override
    public void f(d_2 cameraDevice) {

    }

    @Override
    public g_2 getNodesServer() {
        return nodesServer;
    }

    @Override
    public void i(d_2 cameraDevice) {
    }

    /**
     * The dispatcher's onDestroy calls j(); the input is stopped, then the frame config is
     * released before the pipeline.
     */
    @Override
    public void j(d_2 cameraDevice) {
        // The callback is cleared and the input stopped only while released is false; frameConfig
        // and the pipeline are released on every call.
        if (!released) {
            pipeline.setCallback((RenderPipeline.Callback) null);
            inputEngine.stop();
        }
        if (frameConfig != null) {
            frameConfig.release();
        }
        pipeline.release();
    }

    public PipelineOutput getPipeline() {
        return pipeline;
    }

    /**
     * Unset fields fall back: renderConfig stays null, pipeline and frameConfig get defaults in
     * the engine constructor, and enabled stays true.
     */
    public static final class Builder {
        private ErrorReporter renderConfig;
        private RenderPipeline pipeline;
        private FrameConfig frameConfig;
        private boolean enabled = true;

        public Builder setPipeline(RenderPipeline pipeline) {
            this.pipeline = pipeline;
            return this;
        }

        public Builder setFrameConfig(FrameConfig frameConfig) {
            this.frameConfig = frameConfig;
            return this;
        }

        public Builder setRenderConfig(ErrorReporter renderConfig) {
            this.renderConfig = renderConfig;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public PreviewEngine build() {
            return new PreviewEngine(this);
        }
    }
}
