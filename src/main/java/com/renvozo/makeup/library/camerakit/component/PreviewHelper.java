/*
 * Wraps one render manager that the constructor builds and registers on the camera builder, then
 * forwards preview size, scale, effects and mirror or flip settings to it. QueuedRenderCallback is
 * a frame callback that runs the base handling for each frame start and end. It then posts the
 * event to its own RunnableDispatcher, so subclasses receive frames through onBitmapStart and
 * onBitmapEnd when the dispatcher runs them, not inside the original callback.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;

import com.renvozo.makeup.library.camerakit.util.RunnableDispatcher;
import app.camera.pipeline.FrameCallback;
import app.camera.render.FrameConfig;
import app.camera.render.MTCameraRenderManager;
import media.kit.lib.camera.lifecycle.render.frame.data.RenderPacket;
import render.core.engine.gl.pipeline.effect.RenderPipeline.EffectFilter;

/**
 * 预览辅助类
 */
public class PreviewHelper {

    /**
     * Every method below delegates to this one instance, which is the same object that was added
     * to the builder as a feature.
     */
    private final MTCameraRenderManager renderManager;

    public PreviewHelper(@NonNull MTCamera.Builder builder, @Nullable FrameCallback renderCallback, @Nullable FrameConfig frameConfig) {
        // A scale of 1.0 is fixed here; use setScale to change it later. The callback and frame
        // config may be null. The manager is added to the builder because BaseRenderer.setNodesServer
        // looks for it among the camera nodes and throws if it is missing.
        renderManager = new MTCameraRenderManager.Builder().setFrameCallback(renderCallback).setScale(1.0F).setFrameConfig(frameConfig).build();
        builder.addFeature(renderManager);
    }

    public MTCameraRenderManager getRenderManager() {
        return renderManager;
    }

    public MTCamera.Size getPreviewSize() {
        return renderManager.getPreviewSize();
    }

    public void setScale(float scale) {
        renderManager.setScale(scale);
    }

    /**
     * The whole varargs array goes to setEffects in a single call, and a call with no arguments
     * passes an empty array.
     */
    public void addRenderers(EffectFilter... renderers) {
        renderManager.setEffects(renderers);
    }

    public void setMirror(boolean horizontalMirror) {
        setMirrorAndFlip(horizontalMirror, false);
    }

    /**
     * Each flag is paired with a true argument in setFlip. For example, horizontalMirror=true with
     * verticalFlip=false becomes setFlip(false, true, true, true). setMirror always passes false
     * for the vertical flip.
     */
    public void setMirrorAndFlip(boolean horizontalMirror, boolean verticalFlip) {
        renderManager.setFlip(verticalFlip, true, horizontalMirror, true);
    }

    public static class QueuedRenderCallback extends FrameCallback {
        /**
         * Each callback instance owns its own dispatcher, and both frame overrides post onto it.
         */
        private RunnableDispatcher queue = new RunnableDispatcher();

        @Override
        public void onFrameStart(@Nullable final Bitmap bitmap, final int index, final RenderPacket extras) {
            // The base handling runs on the calling thread before the deferred call is queued.
            // bitmap, index and extras are final, so the runnable uses the same references it was
            // given.
            super.onFrameStart(bitmap, index, extras);
            queue.post(new Runnable() {
                @Override
                public void run() {
                    QueuedRenderCallback.this.onBitmapStart(bitmap, index, extras);
                }
            });
        }

        @Override
        public void onFrameEnd(@Nullable final Bitmap bitmap, final int index, final RenderPacket extras) {
            super.onFrameEnd(bitmap, index, extras);
            queue.post(new Runnable() {
                @Override
                public void run() {
                    QueuedRenderCallback.this.onBitmapEnd(bitmap, index, extras);
                }
            });
        }

        /**
         * Both hooks are empty by default, and subclasses override them to act on frames. They run
         * only when the dispatcher executes the posted runnable.
         */
        public void onBitmapStart(@Nullable Bitmap bitmap, int index, RenderPacket extras) {
        }

        public void onBitmapEnd(@Nullable Bitmap bitmap, int index, RenderPacket extras) {
        }
    }
}
