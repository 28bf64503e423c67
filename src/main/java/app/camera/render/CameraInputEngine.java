/*
 * Provides camera frames to the render pipeline through an external OES texture wrapped in a
 * SurfaceTexture. The texture is created in onPrepare and deleted in onStop, on the render thread.
 * SurfaceTextureListeners are told about each creation and destruction. Each frame-available
 * callback calls requestRender, which posts a flush of the output. prepareFrame fills the packet's
 * target info with the texture id, transform matrix, timestamp and mirror flag. dispatchFrame runs
 * every FrameProcessor and then latches the next image. The listener list is guarded by its own
 * lock, and the texture field is volatile because other threads read it.
 */
package app.camera.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.camera.input.InputEngine;
import media.kit.lib.camera.lifecycle.render.frame.data.RenderPacket;
import media.kit.lib.camera.lifecycle.render.frame.data.RenderTargetInfo;
import app.camera.pipeline.context.PipelineContext;
import f.h.camera.lifecycle.LifecycleManager.LifecycleListener;
import f.h.camera.lifecycle.Matrices;
import app.camera.lifecycle.annotation.RenderThread;
import app.camera.util.GlUtils;
import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayList;
import java.util.List;

public class CameraInputEngine extends InputEngine {
    /**
     * A one-element array holding the GL texture name; the same array is handed to each packet by
     * reference.
     */
    private int[] textureIds;
    private volatile SurfaceTexture surfaceTexture;
    /**
     * Overwritten by each update. The same array is put into every packet, so a packet sees later
     * updates.
     */
    private float[] transformMatrix = new float[16];
    /**
     * Guarded by synchronizing on the list itself; the creation and destruction notices are sent
     * while holding it.
     */
    private final List<SurfaceTextureListener> listeners = new ArrayList<>();


    /**
     * Listeners of this type get each packet in dispatchFrame before the texture is updated.
     */
    public interface FrameProcessor extends LifecycleListener {
        @RenderThread
        void process(RenderPacket packet);
    }

    public CameraInputEngine(PipelineContext context, int priority) {
        super(context, priority);
    }

    @Override
    public String getName() {
        return "MTCameraInputEngine";
    }

    @RenderThread
    private void initSurfaceTexture() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTCameraInputEngine", "[LifeCycle] initSurfaceTexture");
        }
        // The output size is reset to 0x0 on every prepare, even when the texture already exists.
        getOutput().setSize(0, 0);
        // Creates the texture only if none exists, so a repeated prepare does not make a second
        // one.
        if (surfaceTexture == null) {
            textureIds = new int[1];
            GlUtils.genTextures(textureIds);
            SurfaceTexture texture = new SurfaceTexture(textureIds[0]);
            texture.setOnFrameAvailableListener(new FrameAvailableListener());
            // Setting the field and notifying happen under the list lock. A concurrent
            // addSurfaceTextureListener is therefore notified exactly once: either here, or by
            // itself when it sees the texture.
            synchronized (listeners) {
                surfaceTexture = texture;
                if (!listeners.isEmpty()) {
                    if (CameraLog.isEnabled()) {
                        CameraLog.debug("MTCameraInputEngine", "surfaceTextureCreated");
                    }
                    for (int i = 0, size = listeners.size(); i < size; i++) {
                        listeners.get(i).onSurfaceTextureCreated(surfaceTexture);
                    }
                }
            }
        }
    }

    @RenderThread
    private void deleteSurfaceTexture() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTCameraInputEngine", "deleteSurfaceTexture");
        }
        // Listeners are told before release, so they can detach while the texture is still valid.
        if (surfaceTexture != null) {
            synchronized (listeners) {
                if (!listeners.isEmpty()) {
                    for (int i = 0, size = listeners.size(); i < size; i++) {
                        listeners.get(i).onSurfaceTextureDestroyed();
                    }
                }
            }
            surfaceTexture.release();
            surfaceTexture = null;
            // The GL texture is deleted only after the SurfaceTexture that wraps it has been
            // released.
            GLES20.glDeleteTextures(1, textureIds, 0);
        }
    }

    /**
     * A RuntimeException from updateTexImage is printed and swallowed, and the transform matrix is
     * still read afterwards.
     */
    @RenderThread
    public void updateSurfaceTexture() {
        if (surfaceTexture != null) {
            try {
                surfaceTexture.updateTexImage();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            surfaceTexture.getTransformMatrix(transformMatrix);
        }
    }

    @Override
    protected void dispatchFrame(RenderPacket packet) {
        List<LifecycleListener> listeners = getListeners();
        for (int i = 0, size = listeners.size(); i < size; i++) {
            if (listeners.get(i) instanceof FrameProcessor) {
                final FrameProcessor listener = (FrameProcessor) listeners.get(i);
                listener.process(packet);
            }
        }
        // Processors run on the current image first; the next image is latched only afterwards.
        updateSurfaceTexture();
    }

    public void addSurfaceTextureListener(SurfaceTextureListener listener) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTCameraInputEngine", "addSurfaceTextureListener");
        }
        synchronized (listeners) {
            // Duplicates are ignored. A listener added while a texture exists is notified at once,
            // on the caller's thread and under the lock.
            if (listeners.contains(listener)) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("MTCameraInputEngine", "stListener is exist, ignore.");
                }
                return;
            }
            listeners.add(listener);
            if (surfaceTexture  != null) {
                listener.onSurfaceTextureCreated(surfaceTexture);
            }
        }
    }

    /**
     * Posts the update to GlThread instead of running it on the caller's thread.
     */
    public void scheduleSurfaceTextureUpdate() {
        GlThread.post(new Runnable() {
            @Override
            public void run() {
                updateSurfaceTexture();
            }
        });
    }

    @Override
    protected void prepareFrame(RenderPacket packet) {
        super.prepareFrame(packet);
        RenderTargetInfo targetInfo = packet.params.targetInfo;
        // Both matrix fields point at the same shared array, which updateSurfaceTexture overwrites
        // in place.
        targetInfo.textureMatrix = targetInfo.transformMatrix = transformMatrix;
        targetInfo.textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        targetInfo.textureIds = textureIds;
        SurfaceTexture texture = surfaceTexture;
        if (texture != null) {
            targetInfo.timestamp = texture.getTimestamp();
        }
        // A negative timestamp falls back to wall-clock time. Multiplying milliseconds by
        // 1,000,000 gives nanoseconds, so 5 ms becomes 5,000,000.
        if (targetInfo.timestamp < 0) {
            targetInfo.timestamp = System.currentTimeMillis() * 1000_000;//按系统时间生成时间
        }
        // At rotation 0 or 180, a 720x1280 target gives mirror = true (width < height). At 90 or
        // 270, a 1280x720 target also gives true (width > height).
        packet.params.targetInfo.mirror = (packet.params.rotation == 180 || packet.params.rotation == 0)
                ? (packet.params.targetInfo.size.width < packet.params.targetInfo.size.height)
                : (packet.params.targetInfo.size.width > packet.params.targetInfo.size.height);
        packet.params.targetInfo.targetMatrix = selectTextureMatrix(targetInfo.mirror);
    }

    public void removeSurfaceTextureListener(SurfaceTextureListener listener) {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("MTCameraInputEngine", "removeSurfaceTextureListener");
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                if (CameraLog.isEnabled()) {
                    CameraLog.debug("MTCameraInputEngine", "stListener is not exist, ignore.");
                }
                return;
            }
            // The destruction notice is sent only while a texture exists, and before the listener
            // is removed.
            if (surfaceTexture  != null) {
                listener.onSurfaceTextureDestroyed();
            }
            listeners.remove(listener);
        }
    }


    public float[] selectTextureMatrix(boolean isMirror) {
        return isMirror ? Matrices.MIRROR : Matrices.NORMAL;
    }

    private final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Each new camera frame results in one posted output flush.
            requestRender();
        }
    }

    @Override
    public void prepare(Runnable runnable) {
        super.prepare(runnable);
    }

    @Override
    public void stop(Runnable runnable) {
        super.stop(runnable);
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // The texture is created after the base prepare work has run.
        initSurfaceTexture();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The texture is destroyed after the base stop work has run.
        deleteSurfaceTexture();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void requestRender() {
        postTask(new Runnable() {
            @Override
            public void run() {
                getOutput().flush();
            }
        });
    }

    public interface SurfaceTextureListener {
        @RenderThread
        void onSurfaceTextureDestroyed();

        @RenderThread
        void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);
    }

}
