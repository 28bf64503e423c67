package app.camera.render;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.camera.pipeline.RenderPipeline;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.p.i.b0.c_2;
import com.renvozo.library.camera.node.listener.h_2;
import com.renvozo.library.camera.node.listener.p_2;
import com.renvozo.library.camera.node.listener.x;
import com.renvozo.library.camera.util.g_2;
import app.camera.lifecycle.RenderEngine;
import app.camera.lifecycle.annotation.RenderThread;

import java.util.ArrayList;

public class MTCameraRenderManager extends BaseRenderManager implements h_2, x {
    /**
     * Ties camera open and close, preview size and lifecycle events to the render pipeline and its
     * camera input engine.
     */
    private static String TAG = "MTCameraRenderManager";
    private final Object cameraLock = new Object();
    private CameraInputEngine inputEngine;
    private volatile boolean pendingPreview;
    private CameraInputEngine.SurfaceTextureListener surfaceTextureListener = new CameraInputEngine.SurfaceTextureListener() {


        @Override
        @RenderThread
        public void onSurfaceTextureDestroyed() {
            // The current texture is passed on before the field is cleared, so the camera detaches
            // from the texture it was actually using.
            MTCameraRenderManager.this.onSurfaceTextureDestroyed(getSurfaceTexture());
            setSurfaceTexture(null);
        }

        @Override
        @RenderThread
        public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
            setSurfaceTexture(surfaceTexture);
            attachSurfaceTexture();
        }
    };

    private MTCameraRenderManager(Builder builder) {
        super(builder, new DefaultFrameProcessor());
        inputEngine = (CameraInputEngine) getPipeline().getInputEngine();
    }

    @Override
    public RenderEngine getEngine() {
        return (RenderEngine) super.getEngine();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected RenderEngine createEngine(RenderPipeline pipeline, boolean isDebug) {
        return new RenderEngine(pipeline, this, isDebug);
    }

    @Override
    void onRenderReady() {
        super.onRenderReady();
        // Render readiness and camera open can happen in either order. Without a camera, the
        // preview start is deferred through pendingPreview, which the camera-open callback checks
        // under the same lock.
        synchronized (cameraLock) {
            if (camera != null) {
                getPipeline().post(new Runnable() {
                    @Override
                    public void run() {
                        MTCamera c = camera;
                        // Re-read inside the task, since the camera may have been cleared before
                        // the task runs.
                        if (c != null) {
                            c.I();
                        }
                    }
                });
            } else {
                pendingPreview = true;
            }
        }
    }

    @Override
    public void a(MTCamera.i_2 param) {
        super.a(param);
        // Render parameters are pushed before the render target is rebuilt for the new preview
        // size.
        getPipeline().setRenderParams(getRenderParams().getParams());
        if (g_2.a()) {
            g_2.a(TAG, "beforeCameraStartPreview");
        }
        if (param != null) {
            MTCamera.t size = param.l();
            if (size != null) {
                RenderPipeline p = getPipeline();
                // The target is released before resizing, then prepared and started at the new
                // size. A null size keeps the old target and only logs.
                p.releaseTarget();
                p.setSize(size.a, size.b);
                p.prepareTarget();
                p.startTarget();
            } else if (g_2.a()) {
                g_2.b(TAG, "Failed to setup preview size.");
            }
        }
    }

    @Override
    public void a(@NonNull MTCamera.q ps) {

    }

    @Override
    public void a(@NonNull MTCamera.s ps) {
        getPipeline().setPreviewSize(ps);
    }

    @Override
    public void a(@NonNull MTCamera.t size) {
    }

    @Override
    public void a(MTCamera camera, MTCamera.i_2 config) {
        if (g_2.a()) {
            g_2.a(TAG, "onCameraOpenSuccess:" + this);
        }

        // The super call stores the camera, which the deferred preview task below reads.
        super.a(camera, config);
        synchronized (cameraLock) {
            if (pendingPreview) {
                getPipeline().post(new Runnable() {
                    @Override
                    public void run() {
                        MTCameraRenderManager.this.camera.I();
                    }
                });
            }
        }
        this.camera.c(getPipeline().getOutputTexture());
        // The camera's orientation reaches the input engine only once a camera is open.
        inputEngine.setDeviceOrientation(camera.A());

    }

    @Override
    public void onResume(com.renvozo.library.camera.d_2 lifecycle) {
        super.onResume(lifecycle);
        // A resume drops any preview start still deferred from an earlier render-ready call.
        pendingPreview = false;
    }

    @Override
    public void b(MTCamera camera) {
        camera.c(getPipeline().getOutputTexture());
    }

    @Override
    public void onPause(com.renvozo.library.camera.d_2 lifecycle) {
        super.onPause(lifecycle);
        // Removing the listener fires its destroyed callback when a texture exists, which detaches
        // the texture from the camera.
        inputEngine.removeSurfaceTextureListener(surfaceTextureListener);
    }

    @Override
    public void onCreate(com.renvozo.library.camera.d_2 lifecycle, Bundle savedState) {
        super.onCreate(lifecycle, savedState);
        // Adding the listener fires its created callback immediately when a texture already
        // exists.
        inputEngine.addSurfaceTextureListener(surfaceTextureListener);
    }

    @Override
    protected void onRelease() {
        inputEngine.updateSurfaceTexture();
    }

    @Override
    protected boolean isFlashSupported() {
        // Reports false when no camera is open.
        MTCamera c = camera;
        if (c != null) {
            return c.z();
        }
        return false;
    }

    @Override
    protected void onPause() {
        if (getNodesServer() != null) {
            ArrayList<c_2> cacheNodes = getNodesServer().d();
            for (int i = 0; i < cacheNodes.size(); i++) {
                // Forwards the pause to every cached node that implements p_2.
                if (cacheNodes.get(i) instanceof p_2) {
                    ((p_2) cacheNodes.get(i)).t();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        if (getNodesServer() != null) {
            ArrayList<c_2> cacheNodes = getNodesServer().d();
            for (int i = 0; i < cacheNodes.size(); i++) {
                if (cacheNodes.get(i) instanceof p_2) {
                    ((p_2) cacheNodes.get(i)).N();
                }
            }
        }
    }


    public static class Builder extends RenderManager.BaseBuilder<Builder> {

        @Override
        public MTCameraRenderManager build() {
            return new MTCameraRenderManager(this);
        }

    }

}
