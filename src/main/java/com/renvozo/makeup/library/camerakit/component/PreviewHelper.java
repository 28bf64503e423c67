package com.renvozo.makeup.library.camerakit.component;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;

import com.renvozo.makeup.library.camerakit.util.RunnableDispatcher;
import f.h.a.d.a.m.b_2.b_3;
import f.h.a.d.a.q.b_2.c_2;
import app.camera.render.f_2;
import app.camera.render.g_2;
import f.h.a.d.a.t.a_2.b_2;

/**
 * 预览辅助类
 */
public class PreviewHelper {

    private final f_2 renderManager;

    public PreviewHelper(@NonNull MTCamera.f_2 builder, @Nullable c_2 renderCallback, @Nullable g_2 frameConfig) {
        // A scale of 1.0 is fixed here; use setScale to change it later. The callback and frame
        // config may be null. The manager is added to the builder because BaseRenderer.a(g_2)
        // looks for it among the camera nodes and throws if it is missing.
        renderManager = new f_2.d_2().a(renderCallback).a(1.0F).a(frameConfig).a();
        builder.a(renderManager);
    }

    public f_2 getRenderManager() {
        return renderManager;
    }

    public MTCamera.t getPreviewSize() {
        return renderManager.T();
    }

    public void setScale(float scale) {
        renderManager.b(scale);
    }

    public void addRenderers(b_3... renderers) {
        renderManager.a(renderers);
    }

    public void setMirror(boolean horizontalMirror) {
        // This always clears any vertical flip, because verticalFlip is passed as false.
        setMirrorAndFlip(horizontalMirror, false);
    }

    public void setMirrorAndFlip(boolean horizontalMirror, boolean verticalFlip) {
        renderManager.a(verticalFlip, true, horizontalMirror, true);
    }

    /**
     * Each callback runs super first, synchronously. The matching onBitmapStart or onBitmapEnd
     * hook is then posted to this instance's own RunnableDispatcher, so the hooks run later, in
     * post order.
     */
    public static class QueuedRenderCallback extends c_2 {
        private RunnableDispatcher queue = new RunnableDispatcher();

        @Override
        public void a(@Nullable final Bitmap bitmap, final int index, final b_2 extras) {
            super.a(bitmap, index, extras);
            queue.post(new Runnable() {
                @Override
                public void run() {
                    QueuedRenderCallback.this.onBitmapStart(bitmap, index, extras);
                }
            });
        }

        @Override
        public void b(@Nullable final Bitmap bitmap, final int index, final b_2 extras) {
            super.b(bitmap, index, extras);
            queue.post(new Runnable() {
                @Override
                public void run() {
                    QueuedRenderCallback.this.onBitmapEnd(bitmap, index, extras);
                }
            });
        }

        public void onBitmapStart(@Nullable Bitmap bitmap, int index, b_2 extras) {
        }

        public void onBitmapEnd(@Nullable Bitmap bitmap, int index, b_2 extras) {
        }
    }
}
