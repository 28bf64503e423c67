/*
 * Base for camera-node renderers, each wrapping one renderer proxy and supplying a render stage
 * through getRenderer. When the nodes server is attached, it finds the render-manager node among
 * the camera nodes and listens to two providers on it. These are the one queueOnGlThread posts to
 * and the one queueInSharedContextThread posts to. Once both report ready, the proxy's GL resource
 * init is posted once to the engine thread, and the engine provider's teardown releases those
 * resources. Enable state lives in the proxy, and an actual change also calls renderManager.a0().
 * The remaining listener methods are empty or return false, so subclasses override only what they
 * use.
 */
package com.renvozo.makeup.library.camerakit.renderer;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;

import java.util.concurrent.atomic.AtomicBoolean;

import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.g_2;
import com.renvozo.library.camera.node.listener.a0;
import com.renvozo.library.camera.node.listener.p_2;
import com.renvozo.library.camera.node.listener.q;
import com.renvozo.library.camera.node.listener.r;
import com.renvozo.library.camera.node.listener.u;
import com.renvozo.library.camera.node.listener.z;
import com.renvozo.library.component.segmentdetector.h_2;
import com.renvozo.makeup.library.arcorekit.renderer.impl.AbsRendererProxy;

import f.h.a.d.a.m.b_2.b_3;
import f.h.a.d.a.p.k.c_2;
import app.camera.render.f_2;

public abstract class BaseRenderer implements com.renvozo.library.camera.p.b_2, a0, u, p_2, r, z,
        com.renvozo.library.camera.component.fdmanager.d_2, h_2, q {

    /**
     * engineReady and surfaceReady are set and cleared from the two providers' callbacks. They are
     * volatile, so a write made in one callback is visible to the other.
     */
    private volatile boolean engineReady;
    private volatile boolean surfaceReady;
    /**
     * The compareAndSet on this flag keeps two ready callbacks from both posting the init. Either
     * teardown resets it, so the init is posted again the next time both flags are true.
     */
    private final AtomicBoolean glInitPosted = new AtomicBoolean(false);
    private g_2 nodesServer;
    private MTCamera.i_2 cameraConfig;
    /**
     * This field stays null until a(g_2) runs. Calling setRendererEnabled, queueOnGlThread or
     * queueInSharedContextThread before then throws NullPointerException.
     */
    private f_2 renderManager;
    private AbsRendererProxy rendererProxy;

    public BaseRenderer(@NonNull AbsRendererProxy rendererProxy) {
        this.rendererProxy = rendererProxy;
    }

    // GL resources are created only once both render contexts are ready.
    private void initGlIfReady() {
        if (engineReady && surfaceReady && glInitPosted.compareAndSet(false, true)) {
            // Only the first ready callback that sees both flags true posts the init. It goes through
            // queueOnGlThread, so it is dropped with only a warning if that provider has no
            // handler.
            queueOnGlThread(new Runnable() {
                @Override
                public void run() {
                    // This runs on the engine provider's thread. Its counterpart,
                    // releaseGlResources, is called from the engine teardown callback.
                    rendererProxy.onGLResourceInit();
                }
            });
        }
    }

    private void releaseGlResources() {
        rendererProxy.onGLResourceRelease();
    }

    private void logWarning(String message) {
        Log.w(BaseRenderer.class.getSimpleName(), message);
    }

    public boolean isRendererEnabled() {
        return rendererProxy.isEnable();
    }

    public void setRendererEnabled(boolean enable) {
        // a0() is called only when the value actually changes, and before the proxy flag is
        // updated. Passing the current value just sets the flag again.
        if (isRendererEnabled() != enable) {
            renderManager.a0();
        }
        rendererProxy.setEnable(enable);
    }

    @Override
    public g_2 getNodesServer() {
        return nodesServer;
    }

    public MTCamera.i_2 getCameraParams() {
        return cameraConfig;
    }

    public f_2 getRenderManager() {
        return renderManager;
    }

    /**
     * The latest config is stored here for getCameraParams, so a subclass override must call super
     * for it to be recorded.
     */
    @Override
    public void a(MTCamera camera, MTCamera.i_2 config) {
        this.cameraConfig = config;
    }

    public void queueInSharedContextThread(Runnable runnable) {
        // This posts to the provider from M().a(), the same one whose ready callback sets
        // surfaceReady. If that provider has no handler, the runnable is dropped after a warning
        // and is not kept for later.
        c_2 renderThreadProvider = renderManager.M().a();
        if (renderThreadProvider.getHandler() == null) {
            logWarning("queueInSharedContextThread...eglEngineProvider.getHandler() == null");
            return;
        }

        renderThreadProvider.b(runnable);
    }

    @Override
    public void a(g_2 nodesServer) {
        this.nodesServer = nodesServer;
        // The first node that is an f_2 is used, and any later ones are ignored.
        for (com.renvozo.library.camera.p.b_2 node : nodesServer.d()) {
            if (node instanceof f_2) {
                renderManager = (f_2) node;
                break;
            }
        }
        // Throwing here makes a missing render manager fail when the renderer is attached, not
        // later on a null field.
        if (renderManager == null) {
            throw new RuntimeException("You must add MTCameraRenderManager component to camera.");
        }

        // Engine-side listener. Ready sets engineReady and tries the init. Teardown clears the
        // flag, resets the post guard and calls onGLResourceRelease directly on the thread that
        // calls k().
        this.renderManager.M().c().a(new f.h.a.d.a.p.b_2() {
            @Override
            public void a(f.h.a.d.b.e_2 glEnv) {
                engineReady = true;
                initGlIfReady();
            }

            @Override
            public void k() {
                engineReady = false;
                glInitPosted.set(false);
                releaseGlResources();
            }

            @Override
            public void n() {

            }
        });

        // Surface-side listener. Its teardown clears surfaceReady and the post guard but releases
        // nothing, so only the engine teardown calls onGLResourceRelease.
        this.renderManager.M().a().a(new f.h.a.d.a.p.b_2() {
            @Override
            public void a(f.h.a.d.b.e_2 glEnv) {
                surfaceReady = true;
                initGlIfReady();
            }

            @Override
            public void k() {
                surfaceReady = false;
                glInitPosted.set(false);
            }

            @Override
            public void n() {

            }
        });

    }

    public void queueOnGlThread(Runnable runnable) {
        // initGlIfReady depends on this engine provider. If its handler is null when both flags
        // become true, the guard is already set, so no init runs until a teardown resets the
        // guard.
        c_2 glEngineProvider = renderManager.M().c();
        if (glEngineProvider.getHandler() == null) {
            logWarning("queueEvent...eglEngineProvider.getHandler() == null");
            return;
        }

        glEngineProvider.b(runnable);
    }

    /**
     * From here to the end, every void hook has an empty body and every boolean hook returns
     * false, apart from the abstract getRenderer.
     */
    @Override
    public void A() {
    }

    @Override
    public boolean H() {
        return false;
    }

    @Override
    public boolean K() {
        return false;
    }

    @Override
    public void N() {
    }

    @Override
    public boolean O() {
        return false;
    }

    @Override
    public void a(float value) {
    }

    @Override
    public void a(int skinSmoothLevel, int skinWhiteLevel, int skinRuddyLevel) {
    }

    @Override
    public void a(RectF renderRectF, boolean isRenderRectValid, Rect renderRect, boolean isBodyRectValid, Rect bodyRect) {
    }

    @Override
    public void a(MotionEvent event, MotionEvent lastEvent, boolean isRightHandSlide) {
    }

    /**
     * Subclasses call super.a(faceData) before their own handling, and this default does nothing.
     */
    @Override
    public void a(MTFaceData faceData) {
    }

    @Override
    public void a(@NonNull MTCamera.d_2 aspectRatio) {
    }

    @Override
    public void a(@NonNull MTCamera.d_2 oldRatio, @NonNull MTCamera.d_2 newRatio) {
    }

    @Override
    public void a(MTCamera.i_2 config) {
    }

    @Override
    public void a(com.renvozo.library.camera.d_2 camera, Bundle savedInstanceState) {
    }

    /**
     * This is also empty; ArRenderer and RtEffectRenderer call it first and then read the frame
     * info themselves.
     */
    @Override
    public void a(f.h.a.d.a.o.c.d_2 info) {
    }

    @Override
    public void b() {
    }

    @Override
    public void b(int deviceOrientation) {
    }

    @Override
    public void b(int hairDyeStrength, int hairDyeColor, int hairDyeColorChoice) {
    }

    @Override
    public void b(com.renvozo.library.camera.d_2 camera, Bundle savedInstanceState) {
    }

    @Override
    public void b(String mode) {
    }

    @Override
    public void b(boolean enabled) {
    }

    @Override
    public void c(int value) {
    }

    @Override
    public void c(int bodySkinLevel, int bodyBright, int bodySlimLevel) {
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void d(int skyBlendStrength, int skyHue, int skyIllumination) {
    }

    @Override
    public void d(com.renvozo.library.camera.d_2 camera) {
    }

    @Override
    public void e(com.renvozo.library.camera.d_2 camera) {
    }

    @Override
    public void e(com.renvozo.library.camera.d_2 camera, Bundle bundle) {
    }

    @Override
    public void e(String mode) {
    }

    @Override
    public void f(com.renvozo.library.camera.d_2 camera) {
    }

    @Override
    public void g() {
    }

    @Override
    public void h() {
    }

    @Override
    public void i(com.renvozo.library.camera.d_2 camera) {
    }

    @Override
    public boolean i() {
        return false;
    }

    @Override
    public void j(com.renvozo.library.camera.d_2 camera) {
    }

    @Override
    public void l() {
    }

    @Override
    public void o() {
    }

    @Override
    public void onCancel(PointF lastMovePoint, MotionEvent event) {

    }

    @Override
    public boolean onDoubleTap(MotionEvent e, MotionEvent firstDown, MotionEvent secondDown) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onLongPressUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent majorFingerDown, MotionEvent currentEvent, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onTap(MotionEvent singleTapUp, MotionEvent firstDown) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void r() {
    }

    @Override
    public void s() {
    }

    @Override
    public void t() {
    }

    @Override
    public void u() {
    }

    @Override
    public boolean v() {
        return false;
    }

    /**
     * Each subclass returns its own stage object. The stages shown here all take their enabled
     * state from isRendererEnabled.
     */
    public abstract b_3 getRenderer();

    @Override
    public void y() {
    }
}
