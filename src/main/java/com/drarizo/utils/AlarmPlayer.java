/*
 * One shared player per process either loops a ringtone on the alarm audio stream or runs a
 * repeating vibration. play always calls stop first, so at most one of the two is active at once,
 * and stop releases whatever is held.
 */
package com.drarizo.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

/**
 * Plays the alarm tone in a loop, or vibrates when the phone is set to vibrate, until stopped.
 */
public class AlarmPlayer {
    /**
     * Lazily created by getInstance, which is synchronized so two threads cannot each build one.
     */
    private static AlarmPlayer instance;

    private final Context context;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    private AlarmPlayer(Context context) {
        // Keeps the application context so the static instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AlarmPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmPlayer(context);
        }
        return instance;
    }

    public void play(String ringUri, boolean vibrate) {
        // Ends any earlier sound or vibration before starting anew.
        stop();
        if (vibrate) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 500 ms, vibrates 1000 ms, then repeats from index 0 until cancelled.
            vibrator.vibrate(new long[]{500, 1000}, 0);
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM).build());
            mediaPlayer.setDataSource(context, Uri.parse(ringUri));
            mediaPlayer.setLooping(true);
            // Prepares synchronously, so start only runs once the source is loaded.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // Releases a half-built player when parsing, loading or starting fails.
            stop();
        }
    }

    /**
     * Releases the player and cancels vibration, then clears both fields, so calling it again does
     * nothing.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
