/*
 * Shows video on a plain SurfaceView. The player gets the SurfaceHolder either in setPlayer, when
 * the surface already exists, or later in surfaceCreated, and loses it in surfaceDestroyed or
 * release. applyLayout sizes the view with LayoutSizer and fixes the buffer to the video's pixel
 * size. Offset, rotation and flipping are not supported and only log an error.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.renvozo.mtplayer.PlayerListeners;
import com.renvozo.mtplayer.util.LayoutSizer;

public class MediaSurfaceView extends SurfaceView implements MediaDisplay, SurfaceHolder.Callback {
    private static final String TAG = MediaSurfaceView.class.getSimpleName();

    /**
     * Non-null only between surfaceCreated and surfaceDestroyed, and hasSurface reports exactly
     * that.
     */
    private SurfaceHolder holder;
    private PlayerListeners player;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int displayWidth = 0;
    private int displayHeight = 0;
    private int layoutMode = 1;
    private int sarNum = -1;
    private int sarDen = -1;

    public MediaSurfaceView(Context context) {
        super(context);
        initHolder();
    }

    public MediaSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    private void initHolder() {
        // These lifecycle callbacks are the only place where holder is set or cleared.
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setBackgroundColor(0);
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
    public void setOffset(int left, int top) {
        Log.e("", "SurfaceView doesn't support video padding!\n");
    }

    @Override
    public void setLayoutMode(int layout) {
        layoutMode = layout;
        applyLayout();
    }

    @Override
    public void setPlayer(PlayerListeners player) {
        this.player = player;
        if (player != null) {
            // Without a surface yet, surfaceCreated attaches the holder once it exists.
            if (holder != null) {
                player.setDisplay(holder);
            }
            player.setScreenOnWhilePlaying(true);
        }
        invalidate();
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        Log.e("", "SurfaceView doesn't support rotation (" + degree + ")!\n");
    }

    @Override
    public final int getRenderViewType() {
        // 0 marks the SurfaceView. MediaGLSurfaceView returns 2 and MediaTextureView returns 1.
        return 0;
    }

    //<editor-fold desc="-------------- SurfaceHolder.Callback --------------">

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        Log.d(TAG, "---------surfaceChanged w=" + w + " h" + h);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "---------surfaceCreated :  holder : " + surfaceHolder + "  --[obj]" + this.hashCode());
        holder = surfaceHolder;
        if (player == null) {
            return;
        }
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "----------surfaceDestroyed");
        // The player is detached as the surface goes away. A later surfaceCreated reattaches the
        // current player.
        holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }

    //</editor-fold>

    private void applyLayout() {
        if ((videoWidth > 0) && (videoHeight > 0)) {
            // Rotation is passed as 0 because this view cannot rotate its content.
            int[] size = LayoutSizer.calculateSize(getContext(), layoutMode, sarNum, sarDen, videoWidth, videoHeight, displayWidth, displayHeight, 0);
            if (size == null) return;
            final ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null && (size[0] != params.width || size[1] != params.height)) {
                params.width = size[0];
                params.height = size[1];
                setLayoutParams(params);
            }
            if (holder != null) {
                // The buffer keeps the video's own pixel size, for example 1280x720, while the
                // view takes the size from LayoutSizer. The buffer is then scaled to the view's
                // frame when shown.
                holder.setFixedSize(videoWidth, videoHeight);
            }
        }
    }

    @Override
    public void setFlip(boolean hor, boolean ver) {
        Log.e("", "SurfaceView doesn't support flipping!\n");
    }

    @Override
    public void release() {
        // Only detaches the player. The holder stays registered, so a new player can attach to the
        // same surface.
        if (player != null) {
            player.setDisplay(null);
        }
        player = null;
    }

    @Override
    public void setSarRatio(int num, int den) {
        this.sarNum = num;
        this.sarDen = den;
        applyLayout();
    }

    @Override
    public boolean hasSurface() {
        return holder != null;
    }
}
