/*
 * Ties together an input engine, a frame producer and a preview manager so that one object
 * prepares and stops all three in a fixed order. The producer and the preview manager are built
 * from providers taken from the render pipeline config, while the caller supplies the input
 * engine. Before anything stops, nodes of an attached NodesServer that listen for view state are
 * told the preview is released. A single reporter can be shared by all three parts.
 */
package f.h.camera.lifecycle;

import android.os.Build;
import android.support.annotation.RestrictTo;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.ViewStateListener;
import com.renvozo.library.camera.node.listener.base.NodeListener;
import com.renvozo.library.camera.util.CameraLog;
import media.kit.lib.camera.lifecycle.input.BaseInputEngine;
import media.kit.lib.camera.lifecycle.input.renderer.Renderer;
import media.kit.lib.camera.lifecycle.pipeline.RenderPipeline;
import media.kit.lib.camera.lifecycle.preview.PreviewManager;
import media.kit.lib.camera.lifecycle.producer.CameraProducer;
import camera.preview.pause.PauseTimer;

import java.util.ArrayList;

public abstract class BaseRenderPartnerManager {
    public static final int MODE_DEFAULT = 2;
    protected final BaseInputEngine sessionManager;
    protected final CameraProducer frameTimer;
    protected final PreviewManager previewManager;
    protected RenderPipeline config;
    protected Renderer renderer;
    private NodesServer pipeline;
    private boolean supported;
    public BaseRenderPartnerManager(RenderPipeline renderConfig, Renderer renderer, boolean openGLRequest, @NonNull BaseInputEngine sessionManager) {
        this.config = renderConfig;
        this.renderer = renderer;
        // Support needs both API level 19 (KitKat) or higher and the caller's OpenGL request; for
        // example, openGLRequest true on API 18 gives false.
        this.supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && openGLRequest;
        this.sessionManager = sessionManager;
        // The producer receives the support flag as it stands now; a later setSupported call
        // changes only this class's field, not the value already passed here.
        this.frameTimer = new CameraProducer(this.config.getProducerProvider(), this.supported, MODE_DEFAULT, 0);
        this.previewManager = new PreviewManager(this.config.getPreviewProvider());
    }
    /**
     * Does nothing when no pipeline was set; otherwise only nodes implementing ViewStateListener
     * get onPreviewRelease, and the rest are skipped.
     */
    private void releasePipeline() {
        if (pipeline != null) {
            ArrayList<NodeListener> nodes = pipeline.getCameraNodes();
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i) instanceof ViewStateListener) {
                    ((ViewStateListener) nodes.get(i)).onPreviewRelease();
                }
            }
        }
    }
    public boolean isSupported() {
        return supported;
    }
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void prepare() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseRenderPartnerLifecycleManager", "[LifeCycle]--------------RenderPartner prepare star-----------------");
        }
        // Detection is resumed on the producer before any part is prepared; then the input engine,
        // the producer and the preview manager are prepared in that order.
        frameTimer.resumeDetect();
        sessionManager.prepare();
        frameTimer.prepare();
        previewManager.prepare();
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseRenderPartnerLifecycleManager", "prepare end...");
        }
    }
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void stop() {
        if (CameraLog.isEnabled()) {
            CameraLog.debug("BaseRenderPartnerLifecycleManager", "[LifeCycle]--------------RenderPartner stop star-----------------");
        }
        // Nodes hear of the preview release before any part is flagged or stopped.
        releasePipeline();
        // All three parts are flagged as stopping before any stop call runs, so each already sees
        // the flag while an earlier one is being stopped. The stops then go preview, producer,
        // input engine, the reverse of prepare.
        previewManager.markStopping();
        frameTimer.markStopping();
        sessionManager.markStopping();
        previewManager.stop();
        frameTimer.stop();
        sessionManager.stop();
    }
    public void setPipeline(NodesServer pipeline) {
        this.pipeline = pipeline;
    }
    /**
     * The same reporter object goes to all three parts, so their pause statistics collect in one
     * place.
     */
    public void setStatsListener(PauseTimer reporter) {
        sessionManager.setReporter(reporter);
        frameTimer.setReporter(reporter);
        previewManager.setReporter(reporter);
    }
    public void setSupported(boolean supported) {
        this.supported = supported;
    }
    public PreviewManager getPreviewManager() {
        return previewManager;
    }
    public BaseInputEngine getSessionManager() {
        return sessionManager;
    }
    public CameraProducer getFrameTimer() {
        return frameTimer;
    }
}
