package app.camera.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.p_2;
import com.renvozo.library.camera.node.listener.t;
import com.renvozo.library.camera.util.g_2;
import com.renvozo.library.camera.util.l_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 相机渲染管理者的基础实现，接收相机的回调并把相机与渲染输入的 SurfaceTexture 关联起来
 */
public abstract class BaseRenderManager extends RenderManager implements p_2, t {
    /**
     * Set in the camera-open callback and cleared in h(). Camera-thread work reads it into a local
     * first, because h() can null it at any time.
     */
    protected MTCamera camera;
    private DefaultFrameProcessor renderParams;
    private MTCamera.i_2 cameraParams;
    private SurfaceTexture surfaceTexture;


    public BaseRenderManager(MTCameraRenderManager.Builder builder, DefaultFrameProcessor params) {
        super(builder);
        this.renderParams = params;
    }

    /**
     * Runs r inline when already on the camera handler's looper, otherwise posts it. When there is
     * no camera or handler yet, r is dropped after a log line, not queued.
     */
    private void runOnCameraThread(Runnable r) {
        MTCamera mCamera = camera;
        if (mCamera == null) {
            if (g_2.a()) {
                g_2.b("CameraRenderManager", "runOnCameraThread camera is null!!");
            }
            return;
        }
        Handler handler = mCamera.p();
        if (handler == null) {
            if (g_2.a()) {
                g_2.b("CameraRenderManager", "runOnCameraThread cameraHandler is null!!");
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
    public void A() {
    }

    @Override
    public void N() {
    }

    @Override
    public void setRenderRegion(RectF screen, boolean relative, Rect crop, boolean drawMask, Rect cropRegion) {
        super.setRenderRegion(screen, relative, crop, drawMask, cropRegion);

        renderParams.setRegion(screen);
    }

    @Override
    public void a(@NonNull MTCamera.d_2 ratio) {
    }

    @Override
    public void setDisplaySize(@NonNull MTCamera.d_2 original, @NonNull MTCamera.d_2 current) {
        super.setDisplaySize(original, current);
    }

    @Override
    public void a(MTCamera.i_2 param) {
        // Called with new camera parameters. The old output is cleared, then the scene mode and
        // the rotation for the current facing and orientation are applied together.
        getPipeline().clearOutput();
        renderParams.setSceneMode(param.g());
        int rotation = l_2.a("BACK_FACING".equals(renderParams.getFacing()), renderParams.getOrientation());
        renderParams.setRotation(rotation);
        renderParams.apply();
    }

    @Override
    public void a(MTCamera camera, MTCamera.i_2 config) {
        // The camera must be stored before attachSurfaceTexture, which reads it on the camera
        // thread.
        this.camera = camera;
        this.cameraParams = config;
        this.renderParams.setBufferCount(config.k());
        int rotation = l_2.a("BACK_FACING".equals(renderParams.getFacing()), renderParams.getOrientation());
        renderParams.setRotation(rotation);
        attachSurfaceTexture();
    }

    /**
     * The texture arrives as a parameter because the caller clears the field right after this
     * call. The posted task could otherwise see null.
     */
    protected void onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // Re-read at run time, since the task may run after h() has cleared the camera.
                MTCamera mCamera = camera;
                if (mCamera == null) {
                    if (g_2.a()) {
                        g_2.b("CameraRenderManager", "onSurfaceTextureDestroyed mCamera is null!!");
                    }
                    return;
                }
                mCamera.c(surfaceTexture);
            }
        });
    }

    @Override
    public void b(String flashMode) {
    }

    protected MTCamera getCamera() {
        return camera;
    }

    @Override
    public void e(String focusMode) {
    }

    public DefaultFrameProcessor getRenderParams() {
        return renderParams;
    }

    @Override
    public void h() {
        // After this, runOnCameraThread drops every task until a camera is opened again.
        camera = null;
    }

    protected MTCamera.i_2 getCameraParams() {
        return cameraParams;
    }

    protected SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    protected void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    protected void attachSurfaceTexture() {
        // No-op until a texture exists. The texture-created callback calls this again once one
        // does.
        if (surfaceTexture != null) {
            runOnCameraThread(new Runnable() {
                @Override
                public void run() {
                    MTCamera mCamera = camera;
                    if (mCamera == null) {
                        if (g_2.a()) {
                            g_2.b("CameraRenderManager", "onSurfaceTextureCreated mCamera is null!!");
                        }
                        return;
                    }
                    mCamera.a(surfaceTexture);
                }
            });
        }
    }

    @Override
    public void o() {

    }

    @Override
    public void startRecording() {
        super.startRecording();
    }

    @Override
    public void t() {

    }

    @Override
    public void u() {

    }

    @Override
    public void y() {

    }

    /**
     * SOURCE retention only marks int values at compile time. UNKNOWN (-1) is the one value
     * outside 0..270.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Rotation {
        int DEGREE_0 = 0, DEGREE_90 = 90, DEGREE_180 = 180, DEGREE_270 = 270, UNKNOWN = -1;
    }

}
