/*
 * Links the camera's lifecycle to the render pipeline. Preview starts only after both the render
 * engine is ready and the camera has opened. Whichever happens second posts startPreview,
 * coordinated by cameraLock and the pendingPreview flag. The SurfaceTexture listener is added on
 * create, removed on pause and added back on resume. It forwards the texture to the base class,
 * which attaches it to the camera. setCaptureCallback rebuilds the pipeline target at the camera's
 * preview size.
 */
package app.camera.render;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.annotation.NonNull;

import app.camera.pipeline.RenderPipeline;
import com.renvozo.library.camera.CameraHost;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.library.camera.node.listener.CameraBindListener;
import com.renvozo.library.camera.node.listener.CameraCallbackListener;
import com.renvozo.library.camera.node.listener.types.Base;
import com.renvozo.library.camera.util.CameraLog;
import app.camera.lifecycle.RenderEngine;
import app.camera.lifecycle.annotation.RenderThread;

import java.util.ArrayList;

public class MTCameraRenderManager extends BaseRenderManager implements CameraCallbackListener, CameraBindListener {
    private static String TAG = "MTCameraRenderManager";
    /**
     * Held while onRenderReady and setCaptureCallbackFor check each other's state, so one of them
     * posts startPreview.
     */
    private final Object cameraLock = new Object();
    private CameraInputEngine inputEngine;
    /**
     * Set when rendering became ready before a camera existed; only onResume clears it.
     */
    private volatile boolean pendingPreview;
    /**
     * True from onPause until the next onResume, so the listener is added back only once.
     */
    private boolean surfaceListenerRemoved;
    private CameraInputEngine.SurfaceTextureListener surfaceTextureListener = new CameraInputEngine.SurfaceTextureListener() {


        @Override
        @RenderThread
        public void onSurfaceTextureDestroyed() {
            // The current texture is handed to the base class before the field is cleared.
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
        // The pipeline's input engine must be a CameraInputEngine; any other type makes this cast
        // throw.
        inputEngine = (CameraInputEngine) getPipeline().getInputEngine();
    }

    @Override
    public RenderEngine getEngine() {
        return super.getEngine();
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
        synchronized (cameraLock) {
            if (camera != null) {
                getPipeline().post(new Runnable() {
                    @Override
                    public void run() {
                        // The camera is read again when the task runs, since takePicture may have
                        // cleared it.
                        MTCamera c = camera;
                        if (c != null) {
                            c.startPreview();
                        }
                    }
                });
            } else {
                pendingPreview = true;
            }
        }
    }

    @Override
    public void setCaptureCallback(MTCamera.CameraConfig param) {
        super.setCaptureCallback(param);
        // The pipeline takes the frame processor's parameters after the base class has updated
        // them.
        getPipeline().setRenderParams(getRenderParams().getParams());
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "beforeCameraStartPreview");
        }
        if (param != null) {
            MTCamera.Size size = param.getPreviewSize();
            if (size != null) {
                RenderPipeline p = getPipeline();
                // Release, resize, prepare, start: a 1280x720 preview rebuilds the target at
                // 1280x720. A null size only logs and keeps the old target.
                p.releaseTarget();
                p.setSize(size.width, size.height);
                p.prepareTarget();
                p.startTarget();
            } else if (CameraLog.isEnabled()) {
                CameraLog.error(TAG, "Failed to setup preview size.");
            }
        }
    }

    @Override
    public void onCameraReady(@NonNull MTCamera.PictureSize ps) {

    }

    @Override
    public void onCameraError(@NonNull MTCamera.PreviewSize ps) {
        getPipeline().setPreviewSize(ps);
    }

    @Override
    public void onCameraClosed(MTCamera.Size size) {
    }

    @Override
    public void setCaptureCallbackFor(MTCamera camera, MTCamera.CameraConfig config) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug(TAG, "onCameraOpenSuccess:" + this);
        }

        // The base class stores the camera first, so the posted task and the output-texture call
        // below can see it.
        super.setCaptureCallbackFor(camera, config);
        synchronized (cameraLock) {
            // The flag is not cleared here; a later open callback posts startPreview again until
            // onResume resets it.
            if (pendingPreview) {
                getPipeline().post(new Runnable() {
                    @Override
                    public void run() {
                        MTCamera c = MTCameraRenderManager.this.camera;
                        if (c != null) {
                            c.startPreview();
                        }
                    }
                });
            }
        }
        this.camera.setOutputTexture(getPipeline().getOutputTexture());
        // The input engine's device orientation follows the camera config's display rotation.
        inputEngine.setDeviceOrientation(config.getDisplayRotation());

    }

    @Override
    public void onResume(CameraHost lifecycle) {
        super.onResume(lifecycle);
        pendingPreview = false;
        // Adds the listener back only if onPause removed it.
        if (surfaceListenerRemoved) {
            surfaceListenerRemoved = false;
            inputEngine.addSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public void bindCamera(MTCamera camera) {
        camera.setOutputTexture(getPipeline().getOutputTexture());
    }

    @Override
    public void onPause(CameraHost lifecycle) {
        super.onPause(lifecycle);
        // Removing the listener while a texture exists triggers its destroyed callback, which
        // detaches the texture from the camera.
        inputEngine.removeSurfaceTextureListener(surfaceTextureListener);
        surfaceListenerRemoved = true;
    }

    @Override
    public void onCreate(CameraHost lifecycle, Bundle savedState) {
        super.onCreate(lifecycle, savedState);
        inputEngine.addSurfaceTextureListener(surfaceTextureListener);
    }

    @Override
    protected void onRelease() {
        // Release only latches the texture one last time.
        inputEngine.updateSurfaceTexture();
    }

    @Override
    protected boolean isFlashSupported() {
        // Reports false while no camera is held.
        MTCamera c = camera;
        if (c != null) {
            return c.isFlashSupported();
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Without a nodes server, pausing does nothing.
        if (getNodesServer() != null) {
            ArrayList<Base> cacheNodes = getNodesServer().getCameraNodes();
            for (int i = 0; i < cacheNodes.size(); i++) {
                // Forwards the pause to every cached node that implements CameraActionListener.
                if (cacheNodes.get(i) instanceof CameraActionListener) {
                    ((CameraActionListener) cacheNodes.get(i)).stopPreview();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        if (getNodesServer() != null) {
            // Sends cancelCapture to each cached node that implements CameraActionListener.
            ArrayList<Base> cacheNodes = getNodesServer().getCameraNodes();
            for (int i = 0; i < cacheNodes.size(); i++) {
                if (cacheNodes.get(i) instanceof CameraActionListener) {
                    ((CameraActionListener) cacheNodes.get(i)).cancelCapture();
                }
            }
        }
    }


    /**
     * The constructor is private, so this builder is the only way to create a manager.
     */
    public static class Builder extends RenderManager.BaseBuilder<Builder> {

        @Override
        public MTCameraRenderManager build() {
            return new MTCameraRenderManager(this);
        }

    }

}
