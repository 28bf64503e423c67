package com.shuyu.gsyvideoplayer;

import android.content.Context;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu, not served by Maven Central), a video player not rebuilt
 * here: no video plays and none is shown full-window, so a back press is never taken by the player.
 */
public class GSYVideoManager {

    /**
     * Closes the full-window player if one is shown; true when it took the back press.
     */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static void releaseAllVideos() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }
}
