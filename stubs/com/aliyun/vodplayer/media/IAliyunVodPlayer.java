// Stand-in for the Aliyun VOD player's interface (com.aliyun.vodplayer.media), vendor code that can't be had:
// the player states.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Replay, ChangeQuality, Completed, SeekLive, Error
    }
}
