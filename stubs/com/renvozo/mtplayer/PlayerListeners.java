/*
 * Stand-in for the native media player's interface (the player library is native and can't be had):
 * the members that the display views and the device preview call, and its info listener.
 */
package com.renvozo.mtplayer;

import android.graphics.SurfaceTexture;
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
}
