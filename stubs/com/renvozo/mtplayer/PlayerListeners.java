/*
 * Stand-in for the native media player's interface (the player library is native and can't be had):
 * the members that the display views and the device preview call, and its listeners.
 */
package com.renvozo.mtplayer;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

public interface PlayerListeners {

    void setSurface(Surface surface);

    void setScreenOnWhilePlaying(boolean screenOn, SurfaceHolder holder);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setDisplay(SurfaceHolder holder);

    /** Whether the texture view may release the texture that it is losing (false: the player keeps it). */
    boolean onSurfaceTextureDestroying(SurfaceTexture surfaceTexture);

    interface InfoListener {
        /** what 2: the first video frame is shown. */
        boolean onInfo(PlayerListeners mp, int what, int extra);
    }

    interface PreparedListener {
        void onPrepared(PlayerListeners mp);
    }

    interface CompletionListener {
        boolean onCompletion(PlayerListeners mp);
    }

    interface BufferingListener {
        /** Buffering entered (true) or left (false). */
        void onBufferingChanged(PlayerListeners mp, boolean enter);

        void onBufferingPercent(PlayerListeners mp, int percent);
    }

    interface ErrorListener {
        boolean onError(PlayerListeners mp, int what, int extra);
    }

    interface SeekListener {
        void onSeekComplete(PlayerListeners mp, boolean result);
    }

    interface VideoSizeListener {
        void onVideoSizeChanged(PlayerListeners mp, int width, int height, int sarNum, int sarDen);
    }

    interface NativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    interface PlayStateListener {
        void onPlayStateChange(int state);
    }

    interface SurfaceListener {
        void onSurfaceReady();
    }
}
