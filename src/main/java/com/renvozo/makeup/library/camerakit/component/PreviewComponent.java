/*
 * Builds a preview manager for a container and render manager, registers it as a camera feature,
 * and forwards start and stop calls to it.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.support.annotation.NonNull;
import android.support.annotation.IdRes;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.preview.PreviewManager;
import app.camera.render.MTCameraRenderManager;

public class PreviewComponent {
    private PreviewManager previewController;

    public PreviewComponent(@NonNull MTCamera.Builder mtCameraBuilder,
        @NonNull Object mContainerView,
        @IdRes int mDetectViewId, @NonNull MTCameraRenderManager
        renderManager) {
        // The container is typed Object and passed to the builder unchanged.
        previewController = new PreviewManager.Builder
            (mContainerView, mDetectViewId, renderManager).build();
        mtCameraBuilder.addFeature(previewController);
    }

    /**
     * Gives callers the manager for settings beyond start and stop.
     */
    public PreviewManager getPreview() {
        return previewController;
    }

    public void startPreview() {
        previewController.startPreview();
    }

    public void stopPreview() {
        previewController.stopPreview();
    }
}
