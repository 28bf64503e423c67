/*
 * Receives camera callbacks and hands the render input's SurfaceTexture to the camera. The camera
 * and its config are stored when the camera-open callback (setCaptureCallbackFor) arrives. The
 * texture is then passed to the camera on the camera's handler thread. setCaptureCallback clears
 * the pipeline outputs and pushes scene mode and rotation into the frame processor. takePicture()
 * only clears the camera reference, so camera-thread work queued afterwards logs and returns. Most
 * other camera actions are empty overrides that subclasses may fill in.
 */
package app.camera.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.CameraActionListener;
import com.renvozo.library.camera.node.listener.RectChangeListener;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.CameraUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 相机渲染管理者的基础实现，接收相机的回调并把相机与渲染输入的 SurfaceTexture 关联起来
 */
public abstract class BaseRenderManager extends RenderManager implements CameraActionListener, RectChangeListener {
    /**
     * Set in the camera-open callback and cleared in takePicture(). Camera-thread work reads it into a local
     * first, because takePicture() can null it at any time.
     */
    protected MTCamera camera;
    /**
     * Frame processor supplied by the subclass; it receives the screen region, scene mode, preview
     * buffer count and frame rotation.
     */
    private DefaultFrameProcessor renderParams;
    /**
     * Config from the last camera-open callback; null until the first one arrives.
     */
    private MTCamera.CameraConfig cameraParams;
    /**
     * Texture from the render input, set by subclasses through setSurfaceTexture; while it is
     * null, attachSurfaceTexture does nothing.
     */
    private SurfaceTexture surfaceTexture;


    public BaseRenderManager(MTCameraRenderManager.Builder builder, DefaultFrameProcessor params) {
        super(builder);
        this.renderParams = params;
    }

    /**
     * Runs the task inline when the caller is already on the camera handler's looper, otherwise
     * posts it. The task is dropped, with only a log, when there is no camera or no handler.
     */
    private void runOnCameraThread(Runnable r) {
        MTCamera mCamera = camera;
        if (mCamera == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("CameraRenderManager", "runOnCameraThread camera is null!!");
            }
            return;
        }
        Handler handler = mCamera.getHandler();
        if (handler == null) {
            if (CameraLog.isEnabled()) {
                CameraLog.error("CameraRenderManager", "runOnCameraThread cameraHandler is null!!");
            }
            return;
        }
        if (Looper.myLooper() == handler.getLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    @Override
    public void startPreview() {
    }

    @Override
    public void cancelCapture() {
    }

    @Override
    public void onRectsChanged(RectF screen, boolean relative, Rect crop, boolean drawMask, Rect cropRegion) {
        // The base class takes the full region first; only the screen rectangle is copied into the
        // frame processor.
        super.setRenderRegion(screen, relative, crop, drawMask, cropRegion);

        renderParams.setRegion(screen);
    }

    @Override
    public void setPreviewCallback(@NonNull MTCamera.AspectRatio ratio) {
    }

    @Override
    public void setDisplaySize(@NonNull MTCamera.AspectRatio original, @NonNull MTCamera.AspectRatio current) {
        super.setDisplaySize(original, current);
    }

    @Override
    public void setCaptureCallback(MTCamera.CameraConfig param) {
        // Clears the pipeline outputs before the frame processor is reconfigured for the new
        // capture config.
        getPipeline().clearOutput();
        renderParams.setSceneMode(param.getSceneMode());
        // Rotation depends on whether the stored facing equals "BACK_FACING" and on the stored
        // orientation; CameraUtils does the mapping.
        int rotation = CameraUtils.getFrameRotation("BACK_FACING".equals(renderParams.getFacing()), renderParams.getOrientation());
        renderParams.setRotation(rotation);
        // Called after both the scene mode and the rotation are set, so apply() sees both new
        // values.
        renderParams.apply();
    }

    @Override
    public void setCaptureCallbackFor(MTCamera camera, MTCamera.CameraConfig config) {
        // The camera must be stored before attachSurfaceTexture, whose queued task reads this
        // field when it runs.
        this.camera = camera;
        this.cameraParams = config;
        this.renderParams.setBufferCount(config.getPreviewBufferCount());
        int rotation = CameraUtils.getFrameRotation("BACK_FACING".equals(renderParams.getFacing()), renderParams.getOrientation());
        renderParams.setRotation(rotation);
        // Does nothing if no texture exists yet; the texture is attached later, when the subclass
        // receives it.
        attachSurfaceTexture();
    }

    /**
     * The texture is passed in as a parameter and captured by the task, so the caller may clear
     * the field right after this call.
     */
    protected void onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // Re-read at run time, since the task may run after takePicture() has cleared the camera.
                MTCamera mCamera = camera;
                if (mCamera == null) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.error("CameraRenderManager", "onSurfaceTextureDestroyed mCamera is null!!");
                    }
                    return;
                }
                mCamera.setOutputTexture(surfaceTexture);
            }
        });
    }

    @Override
    public void setFlashMode(String flashMode) {
    }

    protected MTCamera getCamera() {
        return camera;
    }

    @Override
    public void setFocusMode(String focusMode) {
    }

    public DefaultFrameProcessor getRenderParams() {
        return renderParams;
    }

    @Override
    public void takePicture() {
        // Only drops the reference; tasks already queued on the camera thread see null and return.
        camera = null;
    }

    protected MTCamera.CameraConfig getCameraParams() {
        return cameraParams;
    }

    protected SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    protected void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    /**
     * The surfaceTexture field itself is read again when the queued task runs, not when it is
     * posted.
     */
    protected void attachSurfaceTexture() {
        if (surfaceTexture != null) {
            runOnCameraThread(new Runnable() {
                @Override
                public void run() {
                    MTCamera mCamera = camera;
                    if (mCamera == null) {
                        if (CameraLog.isEnabled()) {
                            CameraLog.error("CameraRenderManager", "onSurfaceTextureCreated mCamera is null!!");
                        }
                        return;
                    }
                    mCamera.setSurfaceTexture(surfaceTexture);
                }
            });
        }
    }

    @Override
    public void lockExposure() {

    }

    @Override
    public void startRecording() {
        super.startRecording();
    }

    @Override
    public void stopPreview() {

    }

    @Override
    public void unlockExposure() {

    }

    @Override
    public void switchCamera() {

    }

    /**
     * Source-only annotation for rotation values in degrees, with -1 for unknown; it has no
     * runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Rotation {
        int DEGREE_0 = 0, DEGREE_90 = 90, DEGREE_180 = 180, DEGREE_270 = 270, UNKNOWN = -1;
    }

}
