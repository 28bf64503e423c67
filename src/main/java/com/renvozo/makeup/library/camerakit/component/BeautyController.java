/*
 * Wires a real-time beauty renderer into a camera being built and forwards per-part switches,
 * alpha levels and the mid-brow setting to its proxy. The proxy's GL environment forwards work to
 * the BeautyRenderer's GL and shared-context queues.
 */
package com.renvozo.makeup.library.camerakit.component;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.makeup.library.arcorekit.GLRunningEnv;
import com.renvozo.makeup.library.arcorekit.renderer.impl.rteffect.BeautyRendererProxy;
import com.renvozo.makeup.library.arcorekit.renderer.impl.rteffect.RtEffectBeautyPart;
import com.renvozo.makeup.library.camerakit.renderer.BeautyRenderer;

import render.engine.core.pipeline.input.node.EffectRenderer.EffectFilter;

public class BeautyController {
    private BeautyRendererProxy beautyRendererProxy;
    private BeautyRenderer renderer;

    public BeautyController(@NonNull MTCamera.Builder builder, @NonNull Context context) {
        // The environment reads the renderer field at call time, so forwarding works only once the
        // next statement has assigned it.
        beautyRendererProxy = new BeautyRendererProxy(context, true, new GLRunningEnv() {
            @Override
            public void runOnGlThread(Runnable runnable) {
                renderer.queueOnGlThread(runnable);
            }

            @Override
            public void runOnSharedContextThread(Runnable runnable) {
                renderer.queueInSharedContextThread(runnable);
            }
        });
        renderer = new BeautyRenderer(beautyRendererProxy);
        builder.addFeature(renderer);
    }

    public void setPartEnabled(@NonNull RtEffectBeautyPart partName, boolean enable) {
        beautyRendererProxy.setBeautyPartEnable(partName, enable);
    }

    /**
     * Alpha is expected between 0 and 1, as the annotation says; no clamping happens here.
     */
    public void setPartAlpha(@NonNull RtEffectBeautyPart partName, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        beautyRendererProxy.adjustBeautyPartAlpha(partName, alpha);
    }

    public void setMidBrowProtect(boolean midBrowProtect) {
        beautyRendererProxy.setMidBrowProtect(midBrowProtect);
    }

    public EffectFilter getRenderConfig() {
        return renderer.getRenderer();
    }
}
