/*
 * Base for real-time effect renderers that pushes camera state into an AbsRtEffectRendererProxy.
 * It passes on face data, device orientation, body mask levels, the display rect, whether the
 * camera faces front, the preview ratio, and per-frame type and gray image data. Several overrides
 * call super first, so BaseRenderer still records the camera config and runs its hooks. Subclasses
 * only supply the render stage.
 */
package com.renvozo.makeup.library.camerakit.renderer;

import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.renvozo.core.MTRtEffectRender;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.makeup.library.arcorekit.renderer.impl.rteffect.AbsRtEffectRendererProxy;

public abstract class RtEffectRenderer extends BaseRenderer {
    private AbsRtEffectRendererProxy rtProxy;

    public RtEffectRenderer(@NonNull AbsRtEffectRendererProxy proxy) {
        super(proxy);
        this.rtProxy = proxy;
    }

    @Override
    public boolean K() {
        return rtProxy.isSegmentForBodyRequired();
    }

    @Override
    public void a(MTFaceData faceData) {
        super.a(faceData);
        rtProxy.dispatchFaceData(faceData);
    }

    @Override
    public void b(int deviceOrientation) {
        rtProxy.setDeviceOrientation(deviceOrientation);
    }

    @Override
    public boolean c() {
        return rtProxy.isFaceDetectionRequired();
    }


    /**
     * Only two ratios are matched, and by reference. For example, MTCamera.e_2.e gives
     * Filter_Scale_4_3, while any other ratio, including MTCamera.e_2.a, stays at
     * Filter_Scale_16_9.
     */
    private void applyPreviewRatio(MTCamera.d_2 previewRatio) {
        MTRtEffectRender.MTFilterScaleType scaleType = MTRtEffectRender.MTFilterScaleType.Filter_Scale_16_9;

        if (previewRatio == MTCamera.e_2.g) {
            scaleType = MTRtEffectRender.MTFilterScaleType.Filter_Scale_1_1;
        } else if (previewRatio == MTCamera.e_2.e) {
            scaleType = MTRtEffectRender.MTFilterScaleType.Filter_Scale_4_3;
        }

        rtProxy.setPreviewRatioType(scaleType);

    }

    @Override
    public void c(int bodySkinLevel, int bodyBright, int bodySlimLevel) {
        super.c(bodySkinLevel, bodyBright, bodySlimLevel);
        rtProxy.setBodySegmentMask(bodySkinLevel, bodyBright, bodySlimLevel);
    }

    @Override
    public void a(@NonNull MTCamera camera, @NonNull MTCamera.i_2 config) {
        super.a(camera, config);
        // config must be non-null, because g() is called on it. The front camera is detected only
        // by an exact match with "FRONT_FACING", and any other value, including null, sets false.
        rtProxy.setFrontCamera("FRONT_FACING".equals(config.g()));
        applyPreviewRatio(config.p());
    }

    @Override
    public void a(@NonNull MTCamera.d_2 aspectRatio) {
        super.a(aspectRatio);
        applyPreviewRatio(aspectRatio);
    }

    @Override
    public void a(RectF renderRectF, boolean isRenderRectValid, Rect renderRect, boolean isBodyRectValid, Rect bodyRect) {
        super.a(renderRectF, isRenderRectValid, renderRect, isBodyRectValid, bodyRect);
        // Only the integer renderRect reaches the proxy.
        rtProxy.setDisplayViewRect(renderRect);
    }

    @Override
    public void a(f.h.a.d.a.o.c.d_2 info) {
        super.a(info);
        // When info.a is true the capture-frame type is chosen; when it is false the video-frame
        // type is used.
        MTRtEffectRender.MLabRtEffectFrameType frameType =
                info.a ? MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_CaptureFrame : MTRtEffectRender.MLabRtEffectFrameType.MLabRtEffectFrameType_VideoFrame;
        rtProxy.setEffectFrameType(frameType);
        // Gray image data is sent only when info.e.a is non-null; otherwise this frame makes no
        // image call.
        if (info.e.a != null) {
            rtProxy.setImageWithGrayData(info.e.a, info.e.b, info.e.c, info.e.b, info.e.f);
        }
    }


}
