/*
 * Stand-in for the player's GL frame filter (a renderer, not rebuilt): it keeps the drawing state
 * that the GL display hands it; drawing and texture creation need a GL context, which the host has
 * not, so draw() does nothing and createTexture() reports failure (-1).
 */
package com.renvozo.mtplayer.filter;

import android.content.Context;
import android.graphics.Bitmap;

public class FrameFilter {
    private Bitmap lutImage;
    private float[] transformMatrix;
    private int videoWidth;
    private int videoHeight;
    private int rotation;
    private boolean flipX;
    private boolean flipY;
    private int offsetX;
    private int offsetY;
    private int viewportWidth;
    private int viewportHeight;

    public void setLutImage(Bitmap bitmap) {
        lutImage = bitmap;
    }

    public void setTransformMatrix(float[] matrix) {
        transformMatrix = matrix;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setRotation(int degree) {
        rotation = degree;
    }

    public void setFlip(boolean x, boolean y) {
        flipX = x;
        flipY = y;
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public void setViewportSize(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public int createTexture(int textureId, Context context) {
        return -1;
    }

    public void draw() {
    }
}
