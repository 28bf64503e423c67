/*
 * Holds a player's single MediaPlayer with its Context. release stops and resets that MediaPlayer,
 * then frees it and sets the field to null; the free happens in finally, so it runs even when stop
 * or reset throws.
 */
package com.renvozo.my.skinsdk.camera.audio;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayer {
    MediaPlayer mediaPlayer;
    Context context;

    AudioPlayer(Context context) {
        this.context = context;
    }

    final synchronized void release() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

}
