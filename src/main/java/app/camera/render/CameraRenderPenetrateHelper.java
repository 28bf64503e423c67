/*
 * Gives outside callers narrow access to the render input and the listener manager. Mirroring and
 * listener calls are forwarded as they are. SurfaceTexture listener calls take effect only when
 * the input engine is a CameraInputEngine; otherwise they are just logged. OrientationRecord keeps
 * an orientation that could not be applied yet, so applyOrientation can apply it again later.
 */
package app.camera.render;

import android.support.annotation.NonNull;

import app.camera.input.InputEngine;
import app.camera.producer.gl.MTCameraProducer;
import com.renvozo.library.camera.util.g_2;
import app.camera.listener.ListenerManager;
import app.camera.listener.Listeners;

public class CameraRenderPenetrateHelper {

    private final InputEngine inputEngine;
    private final ListenerManager listenerManager;
    private final MTCameraProducer penetrateConfig;
    /**
     * One record per helper; it shares this helper's input engine.
     */
    private OrientationRecord orientationRecord = new OrientationRecord();

    public CameraRenderPenetrateHelper(@NonNull InputEngine inputEngine,
                                       @NonNull MTCameraProducer penetrateConfig,
                                       @NonNull ListenerManager listenerManager) {
        this.inputEngine = inputEngine;
        this.penetrateConfig = penetrateConfig;
        this.listenerManager = listenerManager;
    }

    public OrientationRecord getOrientationRecord() {
        return orientationRecord;
    }

    public void addListener(Listeners.Listener listener) {
        listenerManager.add(listener);
    }

    public void addSurfaceTextureListener(CameraInputEngine.SurfaceTextureListener listener) {
        // For any other input engine type, the listener is not registered.
        if (inputEngine instanceof CameraInputEngine) {
            ((CameraInputEngine) inputEngine).addSurfaceTextureListener(listener);
        } else {
            if (g_2.a()) {
                g_2.b("CameraRenderPenetrateHelper", "do not try to add surfaceTexture to a input witch is not CameraInputEngine");
            }
        }
    }

    public void setMirrored(boolean mirrored) {
        inputEngine.setMirrored(mirrored);
    }

    public void removeListener(Listeners.Listener listener) {
        listenerManager.remove(listener);
    }

    public void removeSurfaceTextureListener(CameraInputEngine.SurfaceTextureListener listener) {
        // For any other input engine type, nothing is removed.
        if (inputEngine instanceof CameraInputEngine) {
            ((CameraInputEngine) inputEngine).removeSurfaceTextureListener(listener);
        } else {
            if (g_2.a()) {
                g_2.b("CameraRenderPenetrateHelper", "do not try to remove surfaceTexture to a input witch is not CameraInputEngine");
            }
        }
    }

    public class OrientationRecord {
        /**
         * Null means no orientation is waiting to be applied again.
         */
        private Integer orientation;

        /**
         * Applies the recorded value again but keeps the record. Repeated calls reapply it until a
         * later setDeviceOrientation succeeds and clears it.
         */
        public void applyOrientation() {
            if (orientation != null) {
                inputEngine.setDeviceOrientation(orientation);
            }
        }

        public void setDeviceOrientation(int orientation) {
            // A value is recorded only when the immediate apply fails; a successful call clears
            // any earlier record.
            if (!inputEngine.setDeviceOrientation(orientation)) {
                if (g_2.a()) {
                    g_2.b("CameraRenderPenetrateHelper", "setDeviceOrientation by handler failed,record first and init it later");
                }
                this.orientation = orientation;
            } else {
                this.orientation = null;
            }
        }
    }


}
