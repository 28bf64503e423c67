package com.renvozo.my.skinsdk.camera.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds the message being played and reports its start and end to a single MessageListener.
 */
public final class MessageAudioPlayer extends AudioPlayer {
    MessageListener controller;
    AudioMessage message = null;
    /**
     * Runs on natural end of playback and is also called directly when starting fails. It reports
     * the message field, so that field must be set before playback.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(final MediaPlayer mp) {
            if (controller != null) {
                controller.onMessageFinished(message);
            }
        }
    };

    public MessageAudioPlayer(final Context context) {
        super(context);
    }

    /**
     * Interface for listening to audio message play
     * 声音消息播放回调
     */
    public interface MessageListener {
        /**
         * Invoked when an audio message starts playing
         *
         * @param message audio message
         */
        void onMessageStarted(AudioMessage message);

        /**
         * Invoked when an audio message play is completed
         *
         * @param message audio message
         */
        void onMessageFinished(AudioMessage message);
    }

    /**
     * The listener is cleared before release, so no finish callback reaches the controller
     * afterwards.
     */
    public final void detach() {
        controller = null;
        release();
    }
}
