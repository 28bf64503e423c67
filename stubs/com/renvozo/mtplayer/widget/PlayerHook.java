/*
 * Stand-in for the player library's hook (the library is native and can't be had): called with the
 * player before each prepare, after the view's options, so that it may set its own.
 */
package com.renvozo.mtplayer.widget;

import com.renvozo.mtplayer.MTMediaPlayer;

public interface PlayerHook {
    void onPrepare(MTMediaPlayer player);
}
