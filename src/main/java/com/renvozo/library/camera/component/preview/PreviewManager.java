/*
 * Owns the preview SurfaceView and its camera layout, and hands the surface to the render
 * pipeline's PreviewSurface. Surface callbacks and the resume and pause lifecycle both feed
 * tryNotifySurfaceCreated, which acts only when the surface exists and preview is not paused. On
 * the render thread it posts the attach; elsewhere it stashes the holder for releaseSurface to
 * attach later under surfaceLock. On destruction the detach runs on the render thread while the
 * calling thread waits at a two-party barrier. Preview size comes either from surface callbacks or
 * from rect changes, as chosen by autoSize.
 */
package com.renvozo.library.camera.component.preview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.renvozo.library.camera.CameraHost;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.LayoutProvider;
import com.renvozo.library.camera.node.listener.LifecycleListener;
import com.renvozo.library.camera.node.listener.RectChangeListener;
import com.renvozo.library.camera.util.CameraLog;

import app.camera.pipeline.context.PipelineContext;
import app.camera.render.MTCameraRenderManager;
import app.camera.render.arch.core.engine.Disposable;
import app.camera.render.arch.core.engine.thread.RenderThread;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

/**
 * Manages the preview surface view and its camera layout.
 *
 */
public class PreviewManager
        implements LayoutProvider, RectChangeListener, LifecycleListener ,
        Disposable {

    private MTCameraRenderManager renderManager;
    /**
     * View
     */
    private MTSurfaceView surfaceView;
    private CameraHost camera;
    /**
     * Holder stashed by tryNotifySurfaceCreated when it runs off the render thread; guarded by
     * surfaceLock, and attached then cleared by releaseSurface.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Node
     */
    private NodesServer nodesServer;
    private MTCameraLayout cameraLayout;
    private int layoutId;
    private PreviewManager.SurfaceCallback surfaceCallback = new PreviewManager.SurfaceCallback();

    /**
     * Set and cleared by the surface callbacks; volatile so the value is seen when
     * tryNotifySurfaceCreated runs on another thread.
     */
    private volatile boolean surfaceReady = false;
    /**
     * Creation is forwarded only while this is false; startPreview (on resume) clears it and
     * stopPreview (on pause) sets it.
     */
    private boolean paused = true;
    /**
     * Picks the size source: true takes sizes from surfaceChanged, false takes them from the
     * surface rect in onRectsChanged.
     */
    private boolean autoSize = true;
    private boolean pending = false;
    private RenderThread renderThread;
    /**
     * Two parties: the thread handling surfaceDestroyed and the render task that detaches the
     * surface.
     */
    private final CyclicBarrier surfaceBarrier = new CyclicBarrier(2);
    /**
     * Guards surfaceHolder between tryNotifySurfaceCreated and releaseSurface.
     */
    private final Object surfaceLock = new Object();
    /**
     *  预览的组件
     */
    private PreviewSurface previewComponent;


    private PreviewManager(Builder builder) {
        this.renderManager = builder.renderManager;
        this.camera = builder.camera;
        this.layoutId = builder.layoutId;
        // The render manager must be set, since the render thread comes from its pipeline here.
        this.renderThread = renderManager.getPipeline().getRenderThread();
        this.previewComponent = new PreviewSurface();
    }

    public static class Builder{
        /**
         * 预览所需要的 MTCameraRenderManager
         */
        private MTCameraRenderManager renderManager;
        /**
         * 预览所需要布局文件
         */
        private int layoutId;
        /**
         * 预览所需要的 CameraHost
         */
        private CameraHost camera;


        public Builder(@NonNull Object context, int layoutId , @NonNull MTCameraRenderManager renderManager) {
            // A new CameraHost is built from the given context, and later layout lookups go
            // through it.
            this.camera = new CameraHost(context);
            this.layoutId = layoutId;
            this.renderManager = renderManager;
        }
        public PreviewManager build(){
            return  new PreviewManager(this);
        }

    }

    private void tryNotifySurfaceCreated() {
        if (CameraLog.isEnabled()){
            CameraLog.debug( "MTPreviewViewManager","[LifeCycle] tryNotifySurfaceCreated invoked");
        }
        // Both conditions are needed because surface creation and resume can arrive in either
        // order; whichever comes second triggers the attach.
        if (surfaceReady && !paused) {
            CameraLog.debug("MTPreviewViewManager","[LifeCycle] notify MTSurfaceEngine surface is created");
            synchronized (surfaceLock) {
                if (renderThread.isCurrentThread()) {
                    // On the render thread the attach is posted rather than run at once, so it
                    // runs after the current render task.
                    renderThread.post(new Runnable() {
                        @Override
                        public void run() {
                            previewComponent.attachSurface(surfaceView.getHolder());
                        }
                    });
                } else {
                    // Off the render thread the holder is only stored; releaseSurface attaches it
                    // later.
                    surfaceHolder = surfaceView.getHolder();
                }
            }
            // Registered as pipeline listener on every successful notify; surfaceDestroyed removes
            // it.
            renderManager.getPipeline().setListener(previewComponent);
        } else if (CameraLog.isEnabled()) {
            CameraLog.debug( "MTPreviewViewManager","[LifeCycle] can not notify MTSurfaceEngine surfaceCreated due to mIsPaused="
                    + paused + " mSurfaceCreated=" + surfaceReady);
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            if (CameraLog.isEnabled()){
                CameraLog.debug("MTPreviewViewManager","[LifeCycle] surfaceChanged");
            }

            onSurfaceSize(width, height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (CameraLog.isEnabled()){
                CameraLog.debug("MTPreviewViewManager","[LifeCycle] surfaceCreated");
            }
            // Set before the notify so that its readiness check passes.
            surfaceReady = true;
            tryNotifySurfaceCreated();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (CameraLog.isEnabled()){
                CameraLog.debug("MTPreviewViewManager","[LifeCycle] surfaceDestroyed");
            }
            // Cleared first so a resume arriving during teardown does not attach this surface
            // again.
            surfaceReady = false;

            // Off the render thread: reset the barrier, post the detach, then wait at the barrier
            // until the posted task has detached and arrived too.
            if (!renderThread.isCurrentThread()) {
                // Reset clears any waiting or broken state left on the barrier, so the two parties
                // below trip it together.
                surfaceBarrier.reset();
                renderThread.post(new Runnable() {
                    @Override
                    public void run() {
                        previewComponent.detachSurface(holder , true);
                        //唤醒view surface的线程
                        try {
                            // Releases the waiting surface thread once the detach has finished.
                            surfaceBarrier.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (BrokenBarrierException e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    // Blocks the surface callback until the render thread has detached, so the
                    // callback does not return while the surface is still attached.
                    surfaceBarrier.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (BrokenBarrierException e) {
                    e.printStackTrace();
                }
            } else {
                // On the render thread the detach runs directly.
                previewComponent.detachSurface(holder, true);
            }
            // remove
            renderManager.getPipeline().removeListener(previewComponent);
        }
    }


    @Override
    public MTCameraLayout createLayout(MTSurfaceView surfaceView) {
        // Looks up the layout and, if found, adds the surfaceView field to it filling both
        // dimensions; it returns null and adds nothing when the layout is missing.
        if ((cameraLayout = createLayout()) != null) {
            ViewGroup.LayoutParams params;
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            cameraLayout.addPreviewView(this.surfaceView, params);
        }
        return cameraLayout;
    }



    private void onSurfaceSize(int width, int height) {
        if (autoSize) {
            setPreviewSize(width, height);
        }
    }

    private void onRectSize(Rect previewRect) {
        if (!autoSize) {
            setPreviewSize(previewRect.width(), previewRect.height());

        }
    }

    private void setPreviewSize(int width, int height) {
        // No size is applied when there is no preview component.
        if (previewComponent != null) {
            previewComponent.setSurfaceSize(width, height);
        }
    }

    private MTCameraLayout createLayout() {
        // Resolved through the CameraHost by layoutId; the cast expects the view to be an
        // MTCameraLayout.
        MTCameraLayout layout = (MTCameraLayout) camera.findViewById(layoutId);
        if (layout != null) {
            // Needs setNodesServer to have run, since the server is dereferenced here; the layout
            // joins it as a node.
            getNodesServer().addNode(layout);
            layout.setEnableAutoCorrectPreviewOrientation(false);
        }
        return layout;
    }


    @Override
    public void onRectsChanged(RectF cameraDisplay, boolean cameraDisplayChanged,
                               Rect picSize, boolean surfaceChanged, Rect surfaceRect) {
        // Only surface rect changes are acted on; display and picture changes are ignored here.
        if (surfaceChanged) {
            onRectSize(surfaceRect);
        }
    }

    @Override
    public void onCreate(CameraHost camera, Bundle savedInstanceState) {

    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }



    @Override
    public void releaseSurface(PipelineContext pipelineContext) {
        synchronized (surfaceLock) {
            // Attaches the holder stashed off the render thread once, then clears it so later
            // calls do nothing.
            if (surfaceHolder != null) {
                previewComponent.attachSurface(surfaceHolder);
                surfaceHolder = null;
            }
        }
    }


    @Override
    public void onStart(CameraHost camera, Bundle savedInstanceState) {
        // Registration with the render thread is undone in onRelease.
        renderThread.register(this);
    }

    @Override
    public void onResume(CameraHost camera) {
        startPreview();
    }

    @Override
    public void onPause(CameraHost camera) {
        stopPreview();
    }

    /**
     * Hands the surface, once it exists, to the render manager's pipeline as its preview output.
     */
    public void startPreview() {
        // Cleared before the notify so its paused check passes.
        paused = false;
        tryNotifySurfaceCreated();
    }

    public void stopPreview() {
        // Only blocks future attaches; an already attached surface stays attached.
        paused = true;
    }

    @Override
    public void onSaveInstanceState(CameraHost camera, Bundle outState) {

        // The surface view is built here and the callback added before the layout takes it, so
        // surface lifecycle events reach SurfaceCallback.
        surfaceView = new MTSurfaceView(camera.getContext());
        surfaceView.getHolder().addCallback(surfaceCallback);
        // createLayout places the surfaceView field set just above into the found layout.
        createLayout(null);
    }

    @Override
    public void onStop(CameraHost camera) {

    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public void onDestroy(CameraHost camera) {
        paused = false;

    }

    @Override
    public void onRelease(CameraHost camera) {

        renderThread.unregister(this);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onDispose() {

    }
}
