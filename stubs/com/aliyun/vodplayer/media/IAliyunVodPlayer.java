// Stand-in for the Aliyun VOD player's interface (com.aliyun.vodplayer.media), vendor code that can't be had:
// the player states and the completion and URL expiry listeners.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Replay, ChangeQuality, Completed, SeekLive, Error
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnUrlTimeExpiredListener {
        void onUrlTimeExpired(String vid, String format);
    }
}
