/*
 * Shows video in a TextureView by giving the player a Surface built on the view's SurfaceTexture.
 * A static cache maps each SurfaceTexture to a single Surface across instances and calls. The
 * Surface is handed over when the texture becomes available, or in setPlayer if the texture
 * already exists. On destruction or release, the player decides through onSurfaceTextureDestroying
 * whether the Surface and texture are released or kept. Layout comes from LayoutSizer, and
 * rotation and flips use the view's own rotation and scale properties.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.renvozo.mtplayer.PlayerListeners;
import com.renvozo.mtplayer.util.LayoutSizer;

import java.util.WeakHashMap;

public class MediaTextureView extends TextureView implements MediaDisplay, TextureView.SurfaceTextureListener {
    private static final String TAG = MediaTextureView.class.getSimpleName();

    /**
     * Weak keys let an entry drop once its SurfaceTexture is no longer referenced elsewhere.
     * getSurface adds entries and removeSurface takes them out.
     */
    private static WeakHashMap<SurfaceTexture, Surface> surfaceCache = new WeakHashMap<>();

    private PlayerListeners player;
    /**
     * Holds the last answer from the player's onSurfaceTextureDestroying. With no player set, the
     * previous value (true at first) decides whether the Surface is released.
     */
    private boolean releaseOnDestroy = true;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int displayWidth = 0;
    private int displayHeight = 0;
    private int layoutMode = 1;
    private int sarNum = -1;
    private int sarDen = -1;
    private float scale = 1.f;
    private int videoRotation = 0;
    private boolean flipX = false;
    private boolean flipY = false;
    private int offsetX = 0;
    private int offsetY = 0;
    private Matrix matrix = new Matrix();

    public MediaTextureView(Context context) {
        super(context);
        initListener();
    }

    public MediaTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    private void initListener() {
        setSurfaceTextureListener(this);
    }

    private void applyLayout() {
        if ((videoWidth > 0) && (videoHeight > 0)) {
            int[] size = LayoutSizer.calculateSize(getContext(), layoutMode, sarNum, sarDen, videoWidth, videoHeight, displayWidth, displayHeight, videoRotation);
            if (size == null) return;

            final ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null && (size[0] != params.width || size[1] != params.height)) {
                params.width = size[0];
                params.height = size[1];
                setLayoutParams(params);
            }
            // The ratio is the laid-out width over height; for example, 1920x1080 gives about
            // 1.778.
            applyRotation(videoRotation, (float) size[0] / size[1]);
        }
    }

    @Override
    public void setDisplaySize(int width, int height) {
        this.displayWidth = width;
        this.displayHeight = height;
        applyLayout();
    }

    @Override
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        applyLayout();
    }

    @Override
    public void setSarRatio(int num, int den) {
        this.sarNum = num;
        this.sarDen = den;
        applyLayout();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.d(TAG, "----------onSurfaceTextureAvailable " + surfaceTexture);
        updateSurface();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.d(TAG, "----------onSurfaceTextureDestroyed");
        if (player != null) {
            // A false answer is returned to TextureView, which then keeps the SurfaceTexture. The
            // cached Surface is kept too, so updateSurface can hand the same one back later.
            releaseOnDestroy = player.onSurfaceTextureDestroying(surfaceTexture);
            if (releaseOnDestroy) {
                player.setSurface(null);
            }
        }
        if (releaseOnDestroy) {
            final Surface surface = removeSurface(surfaceTexture);
            if (surface != null) {
                surface.release();
            }
        }
        return releaseOnDestroy;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void setLayoutMode(int layout) {
        layoutMode = layout;
        applyLayout();
    }

    @Override
    public void setPlayer(PlayerListeners player) {
        // Setting the same player again returns early and does not reattach the surface.
        if (this.player == player) return;
        this.player = player;
        if (player != null) {
            // Without a SurfaceTexture yet, onSurfaceTextureAvailable hands the surface over
            // later.
            if (getSurfaceTexture() != null) {
                updateSurface();
            }
        }
        invalidate();
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        videoRotation = degree;
        applyLayout();
    }

    @Override
    public final int getRenderViewType() {
        return 1;
    }

    @Override
    public void setOffset(int left, int top) {
        this.offsetX = left;
        this.offsetY = top;
        // Applied only once the video size is known. Example: left 0 with width 1920 gives sx =
        // 1/1920 + 1, about 1.0005. setScale replaces any earlier matrix contents.
        if (videoWidth != 0 && videoHeight != 0) {
            float sx = (float) (1 + left) / videoWidth;
            float sy = (float) (1 + top) / videoHeight;
            sx += 1.0f;
            sy += 1.0f;
            matrix.setScale(sx, sy);
            setTransform(matrix);
        }
    }

    private void updateSurface() {
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture != null && player != null) {
            // With create set to true, the first call for this SurfaceTexture builds and caches a
            // Surface, and later calls return the cached one.
            player.setSurface(getSurface(surfaceTexture, true));
        }
    }

    @Override
    public void setFlip(boolean hor, boolean ver) {
        flipX = hor;
        flipY = ver;
        applyLayout();
    }

    @Override
    public void release() {
        // Makes the same release decision as onSurfaceTextureDestroyed, but the player reference
        // is dropped in every case.
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (player != null) {
            releaseOnDestroy = player.onSurfaceTextureDestroying(surfaceTexture);
            if (releaseOnDestroy) {
                player.setSurface(null);
            }
        }
        player = null;
        if (releaseOnDestroy) {
            final Surface surface = removeSurface(surfaceTexture);
            if (surface != null) {
                surface.release();
            }
        }
    }

    @Override
    public boolean hasSurface() {
        // With create set to false this only checks the cache, so hasSurface never builds a
        // Surface.
        return getSurface(getSurfaceTexture(), false) != null;
    }

    private void applyRotation(int degree, float ratio) {
        // A zero width gives 0 and a zero height gives infinity. Neither can drive the scaling
        // below, so the rotation is skipped.
        if (ratio == 0 || ratio == Float.POSITIVE_INFINITY || ratio == Float.NEGATIVE_INFINITY) {
            Log.w(TAG, "setRotation, invalid ration: " + ratio);
            return;
        }

        // A 90 or 270 degree rotation about the centre swaps the view's width and height on
        // screen. Scaling X by 1/ratio and Y by ratio makes the turned content fill the same box.
        // With 1920x1080 (ratio 1.778), X becomes 1080 and Y becomes 1920, which cover 1920x1080
        // after the quarter turn. A flip negates the matching scale.
        if (Math.abs(degree) == 90 || Math.abs(degree) == 270) {
            if (flipX ) {
                setScaleX(-1f / ratio);
            } else {
                setScaleX(1f / ratio);
            }
            if (flipY) {
                setScaleY(-1f * ratio);
            } else {
                setScaleY(ratio);
            }
        } else {
            // Other angles keep the natural size, and a flip is a scale of -1 on that axis.
            if (flipX) {
                setScaleX(-1f);
            } else {
                setScaleX(1f);
            }
            if (flipY) {
                setScaleY(-1f);
            } else {
                setScaleY(1f);
            }
        }

        setRotation(degree);
    }

    private static Surface getSurface(SurfaceTexture surfaceTexture, boolean create) {
        // A null texture gives no Surface, and nothing is cached.
        if (surfaceTexture == null) return null;
        Surface surface = surfaceCache.get(surfaceTexture);
        if (surface == null && create) {
            surface = new Surface(surfaceTexture);
            surfaceCache.put(surfaceTexture, surface);
        }
        return surface;
    }

    private static Surface removeSurface(SurfaceTexture surfaceTexture) {
        return surfaceCache.remove(surfaceTexture);
    }
}
