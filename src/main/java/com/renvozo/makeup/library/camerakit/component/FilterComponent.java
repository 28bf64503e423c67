/*
 * Builds a filter renderer and a camera feature that hosts it, and exposes filter config and alpha
 * controls. The renderer's GL tasks are routed through the anonymous GLRunningEnv to the
 * presenter's GL-thread and shared-context queues. The presenter is created from the renderer
 * right after, and it is the part registered with the camera.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.makeup.library.arcorekit.GLRunningEnv;
import com.renvozo.makeup.library.arcorekit.renderer.impl.rteffect.FilterRendererProxy;
import com.renvozo.makeup.library.camerakit.renderer.FilterRenderer;
import media.camera.render.pipeline.core.effect.EffectRenderer;

public class FilterComponent {
    private FilterRendererProxy filterRenderer;
    private FilterRenderer filterPresenter;

    public FilterComponent(@NonNull MTCamera.Builder cameraKit,
            @NonNull Context context) {
        filterRenderer = new FilterRendererProxy(context, true,
                new GLRunningEnv() {
                    @Override
                    public void runOnGlThread(Runnable runnable) {
                        // filterPresenter is read when a task is queued, not when the env is
                        // created; it is assigned just after the proxy is constructed.
                        FilterComponent.this.filterPresenter.queueOnGlThread(runnable);
                    }

                    @Override
                    public void runOnSharedContextThread(Runnable runnable) {
                        FilterComponent.this.filterPresenter.queueInSharedContextThread(runnable);
                    }
                });
        filterPresenter = new FilterRenderer(filterRenderer);
        cameraKit.addFeature(filterPresenter);
    }

    public void setFilterConfig(@Nullable String config) {
        // A null config disables rendering; the config is still passed on to the proxy.
        filterPresenter.setRendererEnabled(config != null);
        filterRenderer.loadFilterConfig(config);
    }

    public void setFilterAlpha(@FloatRange(from = 0.0, to = 1.0) float percent) {
        // The annotation limits percent to the range 0 to 1.
        filterRenderer.adjustFilterAlpha(percent);
    }

    public EffectRenderer.EffectFilter getFilterInfo() {
        return filterPresenter.getRenderer();
    }
}
