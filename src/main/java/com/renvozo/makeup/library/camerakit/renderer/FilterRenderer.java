/*
 * A real-time effect renderer whose only addition is a render stage named "FilterRenderer".
 * Everything else, including camera config, face data and frame info handling, comes from
 * RtEffectRenderer and BaseRenderer.
 */
package com.renvozo.makeup.library.camerakit.renderer;

import android.support.annotation.NonNull;

import com.renvozo.makeup.library.arcorekit.renderer.impl.rteffect.FilterRendererProxy;

import f.h.a.d.a.m.b_2.b_3;

public class FilterRenderer extends RtEffectRenderer {
    private final FilterRenderStage renderStage;
    private FilterRendererProxy filterProxy;

    public FilterRenderer(@NonNull FilterRendererProxy proxy) {
        super(proxy);
        // The same proxy also goes to super, so enable state and effect settings reach this one
        // filter proxy.
        this.renderStage = new FilterRenderStage();
        this.filterProxy = proxy;
    }

    @Override
    public b_3 getRenderer() {
        return renderStage;
    }

    public final class FilterRenderStage implements b_3 {
        private static final String NAME = "FilterRenderer";

        @Override
        public int a(int mask, int masks, int type, int textureIn, int textureOut, int size) {
            // The arguments pass through in order, and the proxy's int result is returned
            // unchanged.
            return filterProxy.render(mask, masks, type, textureIn, textureOut, size);
        }

        @Override
        public String a() {
            return NAME;
        }

        @Override
        public String b() {
            return NAME;
        }

        @Override
        public boolean isEnabled() {
            // The enabled state is read from the shared proxy flag on each call.
            return isRendererEnabled();
        }

        @Override
        public String toString() {
            return NAME;
        }
    }
}
