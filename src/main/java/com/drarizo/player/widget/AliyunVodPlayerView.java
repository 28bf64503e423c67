/*
 * Plays a video inside a RelativeLayout that stacks a cover image over a SurfaceView, driving
 * android.media.MediaPlayer and tracking its own PlayerState so each control call acts only in
 * states where MediaPlayer allows it. Sources arrive through setLocalSource, or through setVidSts,
 * which turns the video id into a file URL on the upload host. Each load releases the old player
 * and prepares a new one asynchronously; start then runs once the source is prepared, either
 * through auto play or a later call. Looping, volume and speed are kept in fields and reapplied to
 * every new player. Listeners hear about screen-mode changes, playing and not-playing transitions,
 * and completion.
 */
package com.drarizo.player.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.bumptech.glide.Glide;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.player.control.ControlView;
import com.drarizo.player.more.SpeedValue;

import java.io.IOException;

/**
 * The classroom's video view: a cover image over a surface, playing its source through
 * android.media.MediaPlayer (the vendor player can't be had).
 */
public class AliyunVodPlayerView extends RelativeLayout {

    public enum Theme {
        Blue, Green, Orange, Red
    }

    public enum PlayViewType {
        Download, ScreenCast
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean isFullScreen, AliyunScreenMode screenMode);
    }

    public interface IOnPlayStateListener {
        void setOnPlayStateListener(ControlView.PlayState playState);
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    private final SurfaceView surfaceView;
    private final ImageView coverView;
    private MediaPlayer mediaPlayer;
    /**
     * Mirrors MediaPlayer's lifecycle: Idle after release, Prepared from the prepared callback,
     * Started and Paused from start and pause, and Completed and Error from their callbacks. The
     * control methods check it before touching the player.
     */
    private PlayerState playerState = PlayerState.Idle;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private Theme theme = Theme.Blue;
    private boolean autoPlay;
    private boolean circlePlay;
    private boolean titleBarCanShow = true;
    private OnOrientationChangeListener orientationChangeListener;
    private IOnPlayStateListener playStateListener;
    private IAliyunVodPlayer.OnCompletionListener completionListener;
    private NetConnectedListener netConnectedListener;
    private IAliyunVodPlayer.OnUrlTimeExpiredListener urlTimeExpiredListener;
    private ControlView.OnShowMoreClickListener showMoreClickListener;
    private OnPlayerViewClickListener playerViewClickListener;
    private AliyunVidSts vidSts;
    private SpeedValue speed = SpeedValue.One;
    /**
     * A percentage divided by 100 for MediaPlayer's 0.0 to 1.0 gain; for example, 60 becomes 0.6
     * on both channels.
     */
    private int volume = 100;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the surface so the cover draws on top until start hides it.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    // A player created before the surface existed gets its display here once the
                    // surface is ready.
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    // Detaches the display when the surface goes away so the player stops
                    // rendering to a destroyed surface.
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    /**
     * The cache of played streams: local files need none, so the settings are kept unused.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCoverResource(int resId) {
        coverView.setImageResource(resId);
    }

    public void setTitleBarCanShow(boolean show) {
        titleBarCanShow = show;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
        if (mediaPlayer != null) {
            // Applied to the live player now; setLocalSource reapplies it to each new player.
            mediaPlayer.setLooping(circlePlay);
        }
    }

    public void changeScreenMode(AliyunScreenMode mode) {
        // The listener fires only on an actual change, so setting the current mode again does
        // nothing.
        if (mode != screenMode) {
            screenMode = mode;
            if (orientationChangeListener != null) {
                orientationChangeListener.orientationChange(mode == AliyunScreenMode.Full, mode);
            }
        }
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    public void setOnPlayStateListener(IOnPlayStateListener listener) {
        playStateListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    private void notifyPlayState(ControlView.PlayState state) {
        if (playStateListener != null) {
            playStateListener.setOnPlayStateListener(state);
        }
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    /**
     * Loads the source and, with auto play on, starts it once prepared.
     */
    public void setLocalSource(AliyunLocalSource source) {
        // Frees any previous player and resets the state to Idle, so a second load never leaves
        // the first player running.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(circlePlay);
        mediaPlayer.setVolume(volume / 100f, volume / 100f);
        // prepareAsync returns at once; this callback later moves the state to Prepared, and only
        // from then on can start succeed.
        mediaPlayer.setOnPreparedListener(mp -> {
            playerState = PlayerState.Prepared;
            if (autoPlay) {
                start();
            }
        });
        // Completed is not a state start accepts, so playing again goes through rePlay.
        mediaPlayer.setOnCompletionListener(mp -> {
            playerState = PlayerState.Completed;
            notifyPlayState(ControlView.PlayState.NotPlaying);
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            playerState = PlayerState.Error;
            return true;
        });
        // Attaches the surface only if it is already valid; otherwise surfaceCreated attaches it
        // later.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        }
        try {
            mediaPlayer.setDataSource(source.getSource());
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A source that fails to load leaves the state at Error, so start, pause and rePlay do
            // nothing until a new source loads.
            playerState = PlayerState.Error;
        }
    }

    public void start() {
        // Starts only from Prepared or Paused; calls made while preparing, playing or after
        // completion are ignored.
        if (mediaPlayer != null && (playerState == PlayerState.Prepared || playerState == PlayerState.Paused)) {
            mediaPlayer.start();
            // Reapplies the chosen speed on every start, because a fresh player runs at normal
            // speed.
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speedRate(speed)));
            coverView.setVisibility(GONE);
            playerState = PlayerState.Started;
            notifyPlayState(ControlView.PlayState.Playing);
        }
    }

    public void pause() {
        // Pauses only while Started, so repeated pauses notify the listener once.
        if (mediaPlayer != null && playerState == PlayerState.Started) {
            mediaPlayer.pause();
            playerState = PlayerState.Paused;
            notifyPlayState(ControlView.PlayState.NotPlaying);
        }
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    public int getCurrentPosition() {
        // Returns 0 with no player, and the position in milliseconds otherwise.
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * Loads the video of the id. The vendor's video service, which turns the id and credentials
     * into a stream, can't be had: the stream is the video's file on the upload host
     * (upload/video/&lt;vid&gt;.mp4).
     */
    public void setVidSts(AliyunVidSts vidSts) {
        this.vidSts = vidSts;
        AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        // For example, vid abc gives the upload host followed by /upload/video/abc.mp4; vidSts
        // must not be null.
        builder.setSource(BaseApplication.getUploadHost() + "/upload/video/" + vidSts.getVid() + ".mp4");
        builder.setTitle(vidSts.getTitle());
        setLocalSource(builder.build());
    }

    public void setCoverUri(String uri) {
        // Glide loads the image asynchronously and replaces whatever cover is set.
        Glide.with(getContext()).load(uri).into(coverView);
    }

    public void enableNativeLog() {
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    public void setOnUrlTimeExpiredListener(IAliyunVodPlayer.OnUrlTimeExpiredListener listener) {
        urlTimeExpiredListener = listener;
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
        showMoreClickListener = listener;
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener listener) {
        playerViewClickListener = listener;
    }

    public void changeSpeed(SpeedValue speed) {
        this.speed = speed;
        // Outside Started only the field changes, and the next start applies it.
        if (mediaPlayer != null && playerState == PlayerState.Started) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speedRate(speed)));
        }
    }

    /**
     * Any value not listed here, One included, maps to a rate of 1x.
     */
    private static float speedRate(SpeedValue speed) {
        switch (speed) {
            case OneQuartern:
                return 1.25f;
            case OneHalf:
                return 1.5f;
            case Twice:
                return 2f;
            default:
                return 1f;
        }
    }

    public SpeedValue getCurrentSpeed() {
        return speed;
    }

    /**
     * The volume in percent.
     */
    public int getCurrentVolume() {
        return volume;
    }

    public void setCurrentVolume(int volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            // Stored even when no player exists; setLocalSource applies it to the next player.
            mediaPlayer.setVolume(volume / 100f, volume / 100f);
        }
    }

    /**
     * The window's brightness in percent.
     */
    public int getCurrentScreenBrigtness() {
        // A negative screenBrightness means the window follows the system setting and is reported
        // as 50. The context must be an Activity, or the cast throws a ClassCastException.
        float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? 50 : (int) (brightness * 100);
    }

    public void setCurrentScreenBrigtness(int brightness) {
        Activity activity = (Activity) getContext();
        android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // For example, 75 becomes 0.75, overriding the system brightness for this window only.
        params.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Plays the loaded source again from its start.
     */
    public void rePlay() {
        if (mediaPlayer != null && playerState != PlayerState.Idle && playerState != PlayerState.Error) {
            // Forces the state to Paused so that start accepts it, even from Completed.
            mediaPlayer.seekTo(0);
            playerState = PlayerState.Paused;
            start();
        }
    }

    public void onResume() {
        // With auto play off, a freshly prepared video waits for the user; otherwise start resumes
        // a paused video and ignores every other state.
        if (autoPlay || playerState != PlayerState.Prepared) {
            start();
        }
    }

    public void onStop() {
        // Pauses only if playing; a later onResume can resume.
        pause();
    }

    public void onDestroy() {
        release();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Resets the state even when no player existed.
        playerState = PlayerState.Idle;
    }
}
