/*
 * Stand-in for the native media player's video view (the player library is native and can't be
 * had). It decodes nothing: started on a path, it reports the first frame shown (info 2) on the
 * main thread, then calls the GL render listener once a frame (ten a second) from its own thread,
 * as the GL display does after drawing each frame, until playback stops.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvozo.mtplayer.PlayerListeners;

public class MTVideoView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlayerListeners.InfoListener infoListener;
    private MediaGLSurfaceView.RenderListener renderListener;
    private volatile Thread frames;
    private String path;
    private int layoutMode;
    private int streamType;
    private int logLevel;
    private int renderType;
    private boolean hardRealTime;

    public MTVideoView(Context context) {
        super(context);
    }

    public MTVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configure(Context context, int renderViewType) {
        renderType = renderViewType;
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    public void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    public void setStreamType(int type) {
        streamType = type;
    }

    public void setNativeLogLevel(int level) {
        logLevel = level;
    }

    public void setHardRealTime(boolean realTime) {
        hardRealTime = realTime;
    }

    public void setOnInfoListener(PlayerListeners.InfoListener listener) {
        infoListener = listener;
    }

    public void setGLRenderListener(MediaGLSurfaceView.RenderListener listener) {
        renderListener = listener;
    }

    public void setVideoPath(String videoPath) {
        path = videoPath;
    }

    public void start() {
        if (TextUtils.isEmpty(path) || frames != null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (infoListener != null) {
                    infoListener.onInfo(null, 2, 0);
                }
            }
        });
        Thread thread = new Thread("MTVideoView-frames") {
            @Override
            public void run() {
                while (frames == this) {
                    MediaGLSurfaceView.RenderListener listener = renderListener;
                    if (listener != null && getWidth() > 0 && getHeight() > 0) {
                        listener.onRender(null, 0);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        frames = thread;
        thread.setDaemon(true);
        thread.start();
    }

    public void stopPlayback() {
        frames = null;
    }

    public void release() {
        stopPlayback();
        infoListener = null;
        renderListener = null;
    }
}
