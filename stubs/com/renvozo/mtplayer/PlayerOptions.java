/*
 * Stand-in for the player library's options (the library is native and can't be had): whether a
 * prepare waits for the display's surface, which codecs decode through MediaCodec (flags: 1 AVC,
 * 2 HEVC) and whether that choice reached the player, the decoder flags, and the retry state.
 */
package com.renvozo.mtplayer;

public class PlayerOptions {
    private boolean retryPrepare = true;
    private int mediaCodecFlags;
    private boolean mediaCodecApplied;
    private long decoderConfigFlags;
    private int retryState;

    public PlayerOptions merge(PlayerOptions other) {
        if (other != null) {
            retryPrepare = other.retryPrepare;
            mediaCodecFlags = other.mediaCodecFlags;
            mediaCodecApplied = other.mediaCodecApplied;
            decoderConfigFlags = other.decoderConfigFlags;
            retryState = other.retryState;
        }
        return this;
    }

    public boolean shouldRetryPrepare() {
        return retryPrepare;
    }

    public boolean isMediaCodecEnabled(int codec) {
        return (mediaCodecFlags & codec) != 0;
    }

    public void setMediaCodecApplied(boolean applied) {
        mediaCodecApplied = applied;
    }

    public long getDecoderConfigFlags() {
        return decoderConfigFlags;
    }

    public void setRetryState(int state) {
        retryState = state;
    }
}
