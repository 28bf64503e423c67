/*
 * Stand-in for the player library's base player (the library is native and can't be had): the
 * player contract that the player view fills in, the listeners of those who use the view, and the
 * notify calls through which the view hands its player's events on to them.
 */
package com.renvozo.mtplayer;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseMediaPlayer implements PlayerListeners {
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private BufferingListener bufferingListener;
    private ErrorListener errorListener;
    private SeekListener seekListener;
    private VideoSizeListener videoSizeListener;
    private InfoListener infoListener;
    private NativeInvokeListener nativeInvokeListener;
    private PlayStateListener playStateListener;

    public abstract void setDataSource(String dataSource);

    public abstract String getDataSource();

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract void seekTo(long ms);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getPlayState();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract boolean isPlaying();

    public abstract boolean isLooping();

    public abstract void setLooping(boolean looping);

    public abstract long getOptionLong(int category, String name);

    public abstract void setWakeMode(Context context, int mode);

    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferingListener(BufferingListener listener) {
        bufferingListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnSeekCompleteListener(SeekListener listener) {
        seekListener = listener;
    }

    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        videoSizeListener = listener;
    }

    public void setOnInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setOnNativeInvokeListener(NativeInvokeListener listener) {
        nativeInvokeListener = listener;
    }

    public void setOnPlayStateChangeListener(PlayStateListener listener) {
        playStateListener = listener;
    }

    protected void notifyonPrepared() {
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    protected boolean notifyOnCompletion() {
        return completionListener != null && completionListener.onCompletion(this);
    }

    protected void notifyOnBufferingUpdate(boolean buffering) {
        if (bufferingListener != null) {
            bufferingListener.onBufferingChanged(this, buffering);
        }
    }

    protected boolean notifyOnError(int what, int extra) {
        return errorListener != null && errorListener.onError(this, what, extra);
    }

    /** result: 1 when the seek succeeded. */
    protected void notifyOnSeekComplete(int result) {
        if (seekListener != null) {
            seekListener.onSeekComplete(this, result == 1);
        }
    }

    protected void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
    }

    protected boolean notifyOnInfo(int what, int extra) {
        return infoListener != null && infoListener.onInfo(this, what, extra);
    }

    protected boolean notifyOnNativeInvoked(int what, Bundle args) {
        return nativeInvokeListener != null && nativeInvokeListener.onNativeInvoke(what, args);
    }

    protected void notifyOnPlayStateChange(int state) {
        if (playStateListener != null) {
            playStateListener.onPlayStateChange(state);
        }
    }

    protected void resetListeners() {
        preparedListener = null;
        completionListener = null;
        bufferingListener = null;
        errorListener = null;
        seekListener = null;
        videoSizeListener = null;
        infoListener = null;
        nativeInvokeListener = null;
        playStateListener = null;
    }
}
