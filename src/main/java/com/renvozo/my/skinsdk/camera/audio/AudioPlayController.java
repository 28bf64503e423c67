/*
 * Decides whether a requested voice prompt may play and, if so, plays it through one shared
 * MessageAudioPlayer. play filters the request, points the player's controller at playerListener,
 * reports the start, then replaces the MediaPlayer with a fresh one for the clip. When the clip
 * ends, fails or cannot be created, the player's completion listener calls onMessageFinished. That
 * callback records the finished message and time, clears the forced and current state and calls
 * the caller's PlaybackFinishListener. Both callbacks write the fields that play reads on its next
 * call.
 */
package com.renvozo.my.skinsdk.camera.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;

public final class AudioPlayController {
    public MessageAudioPlayer player;
    public PlaybackFinishListener listener;
    /**
     * When false, play starts nothing but still returns true.
     */
    public boolean enabled = true;
    AudioMessage currentMessage;
    AudioMessage lastMessage;
    long lastMessageTime;
    boolean forced = false;
    boolean idle = true;
    /**
     * 最后一次请求播放的时间
     */
    private long lastRequestTime;
    private AudioManager audioManager;

    public AudioPlayController(@NonNull final Context context) {
        player = new MessageAudioPlayer(context);
        try {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears request and history state but does not stop a clip in progress, so a clip still
     * playing later runs onMessageFinished anyway.
     */
    public final void reset() {
        currentMessage = null;
        lastMessage = null;
        lastMessageTime = 0;
        lastRequestTime = 0;
        forced = false;
        idle = true;
    }

    /**
     * Returns false when the request is dropped, and true otherwise, including when audio is
     * disabled or the message is null. The checks run in order: a pending forced clip blocks
     * everything, the message already playing is not restarted, non-forced requests within 200 ms
     * of the last request are dropped, and the same message is not repeated within 2000 ms of its
     * finish. Example: A finishes at t=1000, so A again at t=1500 is dropped; lastRequestTime has
     * already become 1500, so a non-forced B at t=1600 is dropped too.
     */
    public final synchronized boolean play(final AudioMessage message, final boolean forced, final PlaybackFinishListener listener) {
        if (enabled && message != null) {
            if (this.forced) { // 若列队已有请不显示
                return false;
            } else {
                if (currentMessage != null && currentMessage == message) {
                    return false;
                }
                if (System.currentTimeMillis() - lastRequestTime < 200 && !forced) {
                    return false;
                }
                lastRequestTime = System.currentTimeMillis();
                // 避免太密集的重复播放
                if (lastMessage != null
                        && lastMessage == message
                        && System.currentTimeMillis() - lastMessageTime < 2000) {
                    return false;
                }
                this.listener = listener;
                // Assigned on every call because MessageAudioPlayer.detach sets controller to
                // null.
                player.controller = playerListener;
                MessageAudioPlayer messagePlayer = player;
                messagePlayer.message = message;
                if (messagePlayer.controller != null) {
                    messagePlayer.controller.onMessageStarted(message);
                }
                int resourceId = message.mResourceId;
                MediaPlayer.OnCompletionListener completionListener = messagePlayer.completionListener;
                // Set after onMessageStarted and before the clip starts, so a synchronous
                // completion below (null player or exception) clears it again through
                // onMessageFinished.
                this.forced = forced;
                try {
                    // Frees the previous MediaPlayer first, cutting off any clip still playing;
                    // release also removes that player's completion listener, so the replaced clip
                    // reports nothing.
                    messagePlayer.release();
                    MediaPlayer mediaPlayer = MediaPlayer.create(messagePlayer.context, resourceId);
                    messagePlayer.mediaPlayer = mediaPlayer;
                    // When create returns null, nothing plays and the clip is treated as finished.
                    if (mediaPlayer != null) {
                        mediaPlayer.setOnCompletionListener(completionListener);
                        messagePlayer.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        messagePlayer.mediaPlayer.setLooping(false);
                        messagePlayer.mediaPlayer.start();
                    } else if (completionListener != null) {
                        completionListener.onCompletion(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 播放失败时按播放完成处理
                    if (completionListener != null) {
                        completionListener.onCompletion(messagePlayer.mediaPlayer);
                    }
                }
            }
        } else {
            return true;
        }
        return true;
    }

    /**
     * 语音播放完成回调
     */
    public interface PlaybackFinishListener {
        void onFinished();
    }

    /**
     * Its finish callback can run synchronously inside play, when create returns null or an
     * exception is caught.
     */
    private MessageAudioPlayer.MessageListener playerListener = new MessageAudioPlayer.MessageListener() {
        /**
         * 当消息播放结束时调用
         *
         * @param message
         */
        @Override
        public void onMessageFinished(final AudioMessage message) {
            // lastMessage and lastMessageTime feed the 2000 ms repeat check in play.
            lastMessage = message;
            lastMessageTime = System.currentTimeMillis();
            currentMessage = null;
            forced = false;
            idle = true;
            if (listener != null) {
                listener.onFinished();
            }
        }

        /**
         * 当消息播放开始时调用
         *
         * @param message
         */
        @Override
        public void onMessageStarted(final AudioMessage message) {
            currentMessage = message;
            idle = false;
        }
    };
}
