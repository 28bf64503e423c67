package com.renvozo.library.camera.component.preview;

import android.view.SurfaceHolder;

/**
 * The preview's output: the surface of the camera layout's view that the render pipeline draws
 * its frames on, and that surface's size. No GL runs here; the surface is only held while it
 * exists.
 */
public class PreviewSurface {
    private SurfaceHolder surfaceHolder;
    private int width;
    private int height;

    public void attachSurface(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    /**
     * Drops the surface if it is the one attached. onRenderThread tells whether the caller is the
     * render thread itself.
     */
    public void detachSurface(SurfaceHolder holder, boolean onRenderThread) {
        if (surfaceHolder == holder) {
            surfaceHolder = null;
        }
    }

    public void setSurfaceSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
