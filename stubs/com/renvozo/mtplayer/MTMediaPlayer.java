/*
 * Stand-in for the native media player (the player library is native and can't be had): each call
 * is handed on to android.media.MediaPlayer. Play states as the player view reads them: 0 idle (new,
 * reset or stopped), 1 preparing, 3 running (prepared: playing, paused or completed), 6 failed or
 * released. Options are kept by category and name; pixels are square; a screenshot is the source's
 * frame at the current position, scaled into the target.
 */
package com.renvozo.mtplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MTMediaPlayer implements PlayerListeners {
    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, String> options = new HashMap<>();
    private final PlayStatisticsFetcher statisticsFetcher = new PlayStatisticsFetcher();
    private volatile int playState;
    private String dataSource;
    private boolean autoPlay = true;
    private boolean refreshing;
    private float playbackRate = 1.0f;
    private PreparedListener preparedListener;
    private BufferingListener isBufferingListener;
    private BufferingListener bufferingUpdateListener;
    private CompletionListener completionListener;
    private VideoSizeListener videoSizeListener;
    private ErrorListener errorListener;
    private SeekListener seekListener;
    private PlayStateListener playStateListener;
    private InfoListener infoListener;

    public MTMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            setPlayState(3);
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
            if (autoPlay) {
                start();
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (isBufferingListener != null) {
                    isBufferingListener.onBufferingChanged(this, what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
                }
                return true;
            }
            return infoListener != null && infoListener.onInfo(this, what, extra);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingPercent(this, percent);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (videoSizeListener != null) {
                int sar = width > 0 ? 1 : 0;
                videoSizeListener.onVideoSizeChanged(this, width, height, sar, sar);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (refreshing) {
                refreshing = false;
            } else if (seekListener != null) {
                seekListener.onSeekComplete(this, true);
            }
        });
        // Returning true keeps the platform player from reporting a completion after the error.
        player.setOnErrorListener((mp, what, extra) -> {
            fail(what, extra);
            return true;
        });
    }

    /** The platform player keeps its own log level. */
    public static void native_setLogLevel(int level) {
    }

    private void setPlayState(int state) {
        if (playState != state) {
            playState = state;
            if (playStateListener != null) {
                playStateListener.onPlayStateChange(state);
            }
        }
    }

    private void fail(int what, int extra) {
        setPlayState(6);
        if (errorListener != null) {
            errorListener.onError(this, what, extra);
        }
    }

    private boolean prepared() {
        return playState == 3;
    }

    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnIsBufferingListener(BufferingListener listener) {
        isBufferingListener = listener;
    }

    public void setOnBufferingUpdateListener(BufferingListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        videoSizeListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnSeekCompleteListener(SeekListener listener) {
        seekListener = listener;
    }

    public void setOnPlayStateChangeListener(PlayStateListener listener) {
        playStateListener = listener;
    }

    public void setOnInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    /** The platform player makes no native invocations to report. */
    public void setOnNativeInvokeListener(NativeInvokeListener listener) {
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        setOption(category, name, String.valueOf(value));
    }

    public long getOptionLong(int category, String name) {
        try {
            return Long.parseLong(options.get(category + ":" + name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setDataSource(String path) {
        dataSource = path;
        setPlayState(0);
        try {
            player.reset();
            player.setDataSource(path);
        } catch (Exception e) {
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void prepareAsync() {
        if (playState != 0 || dataSource == null) {
            return;
        }
        setPlayState(1);
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        if (prepared()) {
            player.start();
            if (playbackRate != 1.0f) {
                player.setPlaybackParams(new PlaybackParams().setSpeed(playbackRate));
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (prepared()) {
            player.stop();
        }
        setPlayState(0);
    }

    public void reset() {
        player.reset();
        setPlayState(0);
    }

    /** Called off the main thread by the player view, which has already let this player go: no state callback. */
    public void release() {
        playState = 6;
        player.release();
    }

    public void seekTo(long ms, boolean exact) {
        if (prepared()) {
            player.seekTo(Math.max(0, ms), exact ? MediaPlayer.SEEK_CLOSEST : MediaPlayer.SEEK_PREVIOUS_SYNC);
        }
    }

    /** Redraws the current frame by seeking to where playback stands; that seek is not reported. */
    public void requestForceRefresh() {
        if (prepared()) {
            refreshing = true;
            player.seekTo(player.getCurrentPosition());
        }
    }

    public boolean takeScreenShot(Bitmap target) {
        if (!prepared()) {
            return false;
        }
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            if (dataSource.contains("://")) {
                retriever.setDataSource(dataSource, new HashMap<String, String>());
            } else {
                retriever.setDataSource(dataSource);
            }
            Bitmap frame = retriever.getFrameAtTime(getCurrentPosition() * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            if (frame == null) {
                return false;
            }
            new Canvas(target).drawBitmap(frame, null, new Rect(0, 0, target.getWidth(), target.getHeight()), null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setPlaybackRate(float rate) {
        playbackRate = rate;
        if (isPlaying()) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(rate));
        }
    }

    public void setAudioVolume(float volume) {
        player.setVolume(volume, volume);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public boolean isLooping() {
        return player.isLooping();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** The platform player has no real-time mode. */
    public void setHardRealTime(boolean hardRealTime) {
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    /** The platform player keeps the screen on through the holder given to setDisplay. */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn, SurfaceHolder holder) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    /** This player keeps no texture: the view may release it. */
    @Override
    public boolean onSurfaceTextureDestroying(SurfaceTexture surfaceTexture) {
        return true;
    }

    public int getPlayState() {
        return playState;
    }

    public boolean isPlaying() {
        return prepared() && player.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared() ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared() ? player.getDuration() : 0;
    }

    public int getVideoWidth() {
        return prepared() ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared() ? player.getVideoHeight() : 0;
    }

    public int getVideoSarNum() {
        return getVideoWidth() > 0 ? 1 : 0;
    }

    public int getVideoSarDen() {
        return getVideoSarNum();
    }

    /** Bits a second of a local file over its length; streams are not measured. */
    public long getBitrate() {
        long duration = getDuration();
        File file = dataSource == null ? null : new File(dataSource);
        return file != null && file.isFile() && duration > 0 ? file.length() * 8000 / duration : 0;
    }

    /** 1 once prepared: the platform player decodes through the platform's codecs. */
    public int getVideoDecoder() {
        return prepared() ? 1 : 0;
    }

    public PlayStatisticsFetcher getPlayStatisticsFetcher() {
        return statisticsFetcher;
    }
}
