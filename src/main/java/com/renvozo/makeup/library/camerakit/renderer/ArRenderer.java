/*
 * Connects an AR renderer proxy to the camera node callbacks. The overridden hooks initialise,
 * register and unregister the gyroscope, and the boolean queries return the proxy's face-detection
 * and segmentation requirements. Sky, body and hair mask settings, face data, the render rect and
 * frame textures are passed on to the proxy. Preview aspect ratios, from a camera config or a
 * ratio callback, are mapped to one of the proxy's preview resolutions. The inner stage returned
 * by getRenderer forwards each render call to the proxy and takes its enabled state from the proxy
 * flag shared with BaseRenderer.
 */
package com.renvozo.makeup.library.camerakit.renderer;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.makeup.library.arcorekit.renderer.impl.ar.ARRendererProxy;

import f.h.a.d.a.m.b_2.b_3;

public class ArRenderer extends BaseRenderer {
    private ARRendererProxy arProxy;
    private ArRenderStage renderStage;

    public ArRenderer(@NonNull ARRendererProxy proxy) {
        super(proxy);
        // The same proxy object is passed to super as an AbsRendererProxy and kept here with its
        // AR type, so enable state and AR calls go to one object. The inner stage reads arProxy
        // only when it is called, so creating it first does no harm.
        this.renderStage = new ArRenderStage();
        this.arProxy = proxy;
    }

    @Override
    public boolean K() {
        return arProxy.isSegmentForBodyRequired();
    }

    @Override
    public boolean O() {
        return arProxy.isSegmentForAirRequired();
    }

    /**
     * Gyroscope setup happens on this camera callback, and e and f below unregister and register
     * the sensor.
     */
    @Override
    public void b(com.renvozo.library.camera.d_2 camera, Bundle savedInstanceState) {
        arProxy.initGyroscopeSensor();
    }

    @Override
    public boolean c() {
        return arProxy.isFaceDetectionRequired();
    }

    @Override
    public void d(int skyBlendStrength, int skyHue, int skyIllumination) {
        arProxy.setSkySegmentMask(skyBlendStrength, skyHue, skyIllumination);
    }

    @Override
    public void e(com.renvozo.library.camera.d_2 camera) {
        arProxy.unregisterGyroscopeSensor();
    }

    @Override
    public void f(com.renvozo.library.camera.d_2 camera) {
        arProxy.registerGyroscopeSensor();
    }

    @Override
    public boolean v() {
        return arProxy.isSegmentForHairRequired();
    }

    @Override
    public b_3 getRenderer() {
        return renderStage;
    }

    /**
     * Ratios are compared by reference, so only these three constant instances match. For example,
     * MTCamera.e_2.e gives R_3_4, and any other ratio, including null, falls back to
     * PreviewResolution.R.
     */
    private void applyPreviewResolution(MTCamera.d_2 aspectRatio) {
        ARRendererProxy.PreviewResolution previewResolution = ARRendererProxy.PreviewResolution.R;
        if (aspectRatio == MTCamera.e_2.g) {
            previewResolution = ARRendererProxy.PreviewResolution.R_1_1;
        } else if (aspectRatio == MTCamera.e_2.e) {
            previewResolution = ARRendererProxy.PreviewResolution.R_3_4;
        } else if (aspectRatio == MTCamera.e_2.a) {
            previewResolution = ARRendererProxy.PreviewResolution.R_9_16;
        }
        arProxy.setPreviewResolution(previewResolution);
    }

    @Override
    public void a(MTCamera camera, MTCamera.i_2 config) {
        // A null config is skipped, so the proxy keeps whatever resolution it was given before.
        if (config != null) {
            applyPreviewResolution(config.p());
        }
    }

    @Override
    public void c(int bodySkinLevel, int bodyBright, int bodySlimLevel) {
        arProxy.setBodySegmentMask(bodySkinLevel, bodyBright, bodySlimLevel);
    }

    @Override
    public void a(@NonNull MTCamera.d_2 aspectRatio) {
        applyPreviewResolution(aspectRatio);
    }

    @Override
    public void a(RectF renderRectF, boolean isRenderRectValid, Rect renderRect, boolean isBodyRectValid, Rect bodyRect) {
        arProxy.onValidRectChange(renderRect, bodyRect);
    }

    @Override
    public void a(f.h.a.d.a.o.c.d_2 info) {
        super.a(info);
        // info.d and info.e must be non-null, because their fields are read here without a check.
        arProxy.onTextureCallback(info.a, info.c, info.d.a, info.e.a, info.e.b, info.e.c, info.e.f);
    }

    @Override
    public void a(MTFaceData faceData) {
        // The base hook runs first and is empty in BaseRenderer, and then the face data goes to
        // the proxy unchanged.
        super.a(faceData);
        arProxy.dispatchFaceData(faceData);
    }

    @Override
    public void b(int hairDyeStrength, int hairDyeColor, int hairDyeColorChoice) {
        arProxy.dispatchHairMaskTexture(hairDyeStrength, hairDyeColor, hairDyeColorChoice);
    }

    /**
     * The name field is filled from a() when the stage is built, so a(), b() and toString all
     * yield "ARRenderer".
     */
    private class ArRenderStage implements b_3 {
        private static final String NAME = "ARRenderer";
        private String name = a();

        @Override
        public String a() {
            return NAME;
        }

        @Override
        public int a(int mask, int masks, int type, int textureIn, int textureOut, int size) {
            // The six arguments pass through in the same order, and the proxy's int result is
            // returned as is.
            return arProxy.render(mask, masks, type, textureIn, textureOut, size);
        }

        @Override
        public String b() {
            return this.name;
        }

        @Override
        public boolean isEnabled() {
            // The enabled state is read live on every call, so setRendererEnabled takes effect
            // without rebuilding the stage.
            return isRendererEnabled();
        }

        @Override
        public String toString() {
            return NAME;
        }
    }
}
