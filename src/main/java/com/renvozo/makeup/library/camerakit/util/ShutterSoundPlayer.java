/*
 * Plays a short raw sound through a SoundPool at a volume tied to the music stream. The
 * constructor starts an asynchronous load. A play request made before loading finishes is
 * remembered in playPending and carried out by the load-complete listener once the matching sound
 * id reports success.
 */
package com.renvozo.makeup.library.camerakit.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.RawRes;

public class ShutterSoundPlayer {


    private SoundPool soundPool;
    private int soundId;
    private boolean loaded;
    private boolean playPending;

    private AudioManager audioManager;

    public ShutterSoundPlayer(Context context, @RawRes int resId) {
        this.soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int id, int status) {
                // Status 0 means a successful load, and the id check ignores completions for any
                // other sample in the pool.
                if (status == 0 && soundId == id) {
                    loaded = true;
                    if (playPending) {
                        play();
                    }
                }
            }
        });
        Context app = context.getApplicationContext();
        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        soundId = soundPool.load(app, resId, 1);
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * 播放音效
     */
    public void play() {
        play(true);
    }

    /**
     * 播放音效
     *
     * @param playPending 尚未加载完成时，<code>true</code>表示加载完成后播放
     */
    public void play(boolean playPending) {
        // Recorded before the load check, so play(false) before loading clears any earlier pending
        // request.
        this.playPending = playPending;
        int chanel = AudioManager.STREAM_MUSIC;
        int streamVolumeCurrent = audioManager.getStreamVolume(chanel);
        int streamVolumeMax = audioManager.getStreamMaxVolume(chanel);
        // Scales the sound by the music stream's current level over its maximum, so current 7 of
        // max 15 gives about 0.47 on both channels.
        float streamVolume = (float) streamVolumeCurrent / (float) streamVolumeMax;
        if (loaded) {
            this.playPending = false;
            soundPool.play(soundId, streamVolume, streamVolume, 1, 0, 1);
        }
    }
}
