/*
 * Adapts an MTMediaPlayer to the BaseMediaPlayer API and draws its frames through a MediaDisplay.
 * Settings such as rate, volume, looping and log level are cached in fields, so they can be set
 * before the native player exists. createPlayer, called lazily from prepareAsync or from
 * resetWith, re-applies them. The native player reports back through the listener methods here,
 * which update local state (buffering, completion, saved position) and then forward through the
 * inherited notify methods. A main-thread Handler drives the stall-timeout error and the prepare
 * retry, and a SurfaceTexture can be kept between clearRenderView and the next setRenderView. The
 * usual call order is setDataSource, setRenderView, then prepareAsync or start, and finally
 * release or releaseWith.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.renvozo.mtplayer.BaseMediaPlayer;
import com.renvozo.mtplayer.MTMediaPlayer;
import com.renvozo.mtplayer.PlayStatisticsFetcher;
import com.renvozo.mtplayer.PlayerListeners;
import com.renvozo.mtplayer.PlayerOptions;
import com.renvozo.mtplayer.ReleaseExecutor;
import com.renvozo.mtplayer.SourceResolver;
import com.renvozo.mtplayer.util.Logger;

/**
 * 基于 {@link MTMediaPlayer} 的 {@link com.renvozo.mtplayer.BaseMediaPlayer} 实现，
 * 通过 {@link MediaDisplay} 渲染画面。
 */
public class MediaPlayerView extends BaseMediaPlayer implements PlayerListeners.PreparedListener, PlayerListeners.CompletionListener, PlayerListeners.BufferingListener, PlayerListeners.ErrorListener, PlayerListeners.SeekListener, PlayerListeners.VideoSizeListener, PlayerListeners.InfoListener, PlayerListeners.NativeInvokeListener,
        PlayerListeners.PlayStateListener, PlayerListeners.SurfaceListener, SourceResolver.ResolverCallback {
    /**
     * Tag passed to Logger.e for the prepare-retry and surface-switch warnings.
     */
    private static final String LOG_TAG = "e";

    /**
     * 卡顿超时时上报的错误码。
     */
    public static final int STALL_EVENT_CODE = 806;

    /**
     * Margin kept before the end by seekTo(long, boolean); with a 60000 ms duration a request for
     * 70000 ms becomes 59700 ms.
     */
    private static final long SEEK_MARGIN_MS = 300;

    /**
     * 直播播放模式。
     *
     * @see #setStallTimeout(long)
     */
    public static final int MODE_REALTIME = 1;

    /**
     * 精准 Seek 模式。
     *
     * @see #seekTo(long, boolean)
     */
    public static final int MODE_EXACT_SEEK = 2;

    /**
     * 默认播放模式
     */
    public static final int MODE_DEFAULT = 0;

    /**
     * Read by applyOptions at prepare time, and by onPrepared and onError to decide whether the
     * playback position is saved and restored.
     */
    private int mode = MODE_DEFAULT;

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs this
     * object; the stall check, prepare retry and delayed frame refresh all run there.
     */
    private Handler mainHandler = new Handler();
    /**
     * Null until createPlayer runs and again after releaseInternal, which is why every accessor
     * checks it before use.
     */
    private MTMediaPlayer mediaPlayer;
    private MediaDisplay renderView;
    private SourceResolver sourceResolver;

    /**
     * Passed to MTMediaPlayer.native_setLogLevel only inside createPlayer.
     */
    private int logLevel = 8;
    //当前数据源
    private String dataSource;

    /**
     * Consulted by onPrepared, start and setRenderView when turning keep-screen-on back on.
     */
    private boolean screenOnWhilePlaying;

    //指定的 seek 的目标
    private long seekPosition = -1;
    //当前是否在 Buffering
    private boolean buffering;
    //影响 isActiveState() 方法
    private boolean completed;

    //是否等待强制刷新画面
    private boolean forceRefresh;
    //卡顿超时时长，单位毫秒
    private long stallTimeout = 0;

    /**
     * These cached values are pushed into each new player by createPlayer, so settings made before
     * prepare or before a reset are kept.
     */
    private float playbackRate = 1.0f;
    private float audioVolume = 1.0f;
    private boolean looping = false;
    private boolean autoPlay = true;
    /**
     * Checked by setRenderView and onVideoSizeChanged before a SAR ratio is passed to the render
     * view.
     */
    private boolean ignoreSar = false;

    /**
     * Created once and reused, so pause, stop and releaseInternal can cancel a pending retry with
     * removeCallbacks on the same instance.
     */
    private Runnable prepareRetry = null;

    /**
     * 保存 TextureView 尚未释放的 SurfaceTexture.
     * 在 {@link #setRenderView(MediaDisplay)} 时重新设置
     *
     * @see MediaTextureView#setSurfaceTexture(SurfaceTexture)
     */
    private SurfaceTexture texture = null;

    /**
     * 是否启用硬实时。
     */
    private boolean hardRealTime = false;

    //卡顿超时计时器，超时后以 STALL_EVENT_CODE 上报错误
    private Runnable stallCheck = new Runnable() {
        @Override
        public void run() {
            // Code 806 is not one of the codes that onError resets on, so a stall only saves the
            // position and notifies listeners.
            onError(mediaPlayer, STALL_EVENT_CODE, 0);
        }
    };

    /**
     * Read by applyOptions on each prepare and by prepareAsync to decide whether to retry while
     * there is no surface.
     */
    private PlayerOptions options = new PlayerOptions();

    /**
     * Run in prepareAsync after applyOptions and before setDataSource, so the hook sees the player
     * with this class's options already set.
     */
    private PlayerHook playerHook;


    public MediaPlayerView() {
        // Null options leave the defaults unchanged.
        this(null);
    }

    public MediaPlayerView(final PlayerOptions options) {
        if (options != null) {
            // Merged into this object's own PlayerOptions instead of keeping the caller's
            // reference, so mergeOptions and copyOptions work on that same instance.
            this.options.merge(options);
        }
    }

    /**
     * Includes the completed flag, so refreshFrame can still redraw the last frame after playback
     * has ended.
     */
    private boolean isActiveState() {
        return isRunning() || isCompleted() || isPlaying();
    }

    private void createPlayer() {
        // The setters below write each cached field back to itself and push it to the new player;
        // they must run after this assignment or they would skip the player.
        mediaPlayer = new MTMediaPlayer();
        MTMediaPlayer.native_setLogLevel(logLevel);

        setPlaybackRate(playbackRate);
        setAudioVolume(audioVolume);
        setLooping(looping);
        setAutoPlay(autoPlay);
        setHardRealTime(hardRealTime);

        if (renderView != null) {
            // Re-attaches the existing view so it gets setPlayer, video size, SAR and
            // keep-screen-on for the new player, and hands over any retained texture.
            setRenderView(renderView);
        }

        attachListeners();
    }

    private void attachListeners() {
        // Registers this object with all ten callback setters, so native events reach the on*
        // methods of this class.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnIsBufferingListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnPlayStateChangeListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnNativeInvokeListener(this);
    }

    private void releaseRenderView() {
        if (renderView != null) {
            // Used by clearRenderView and releaseWith; afterwards applyKeepScreenOn and
            // refreshFrame find no view and do nothing.
            renderView.release();
            renderView = null;
        }
    }

    @Override
    public void onPrepared(PlayerListeners mp) {
        //非直播模式下恢复出错前的播放位置
        if (mode != MODE_REALTIME && seekPosition > 0) {
            seekTo(seekPosition);
            seekPosition = -1;
        }

        notifyonPrepared();

        //准备完成后视为缓冲结束
        onBufferingPercent(mp, 100);
        applyKeepScreenOn(screenOnWhilePlaying);
    }

    /**
     * 当前配置的拷贝。
     *
     * @see PlayerOptions
     */
    public PlayerOptions copyOptions() {
        // Returns a new PlayerOptions filled by merge instead of the internal instance.
        return new PlayerOptions().merge(options);
    }

    /**
     * Get whether SAR is ignored.
     *
     * @return isIgnoreSar.
     * @see #setIgnoreSar(boolean)
     */
    public boolean isIgnoreSar() {
        return ignoreSar;
    }

    /**
     * 设置播放模式
     *
     * @param mode 播放模式
     * @see #MODE_DEFAULT
     * @see #MODE_REALTIME
     * @see #MODE_EXACT_SEEK
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 返回播放器是否已启动，即播放器状态 {@link MTMediaPlayer#getPlayState()} 不为 0、1、6。
     *
     * @return 播放器是否已启动
     * @see MTMediaPlayer#getPlayState()
     */
    public boolean isStarted() {
        // With no player the state is taken as 0, so the answer is false.
        switch (mediaPlayer != null ? mediaPlayer.getPlayState() : 0) {
            case 0:
            case 1:
            case 6:
                return false;
            default:
                return true;
        }
    }

    /**
     * 返回播放器状态是否为 3。
     *
     * @return 是否工作流工作中
     * @see #isIdle()
     */
    public boolean isRunning() {
        return mediaPlayer != null && mediaPlayer.getPlayState() == 3;
    }

    /**
     * 返回当前工作流的比特率。
     *
     * @return 比特率
     */
    public long getBitrate() {
        return mediaPlayer != null ? mediaPlayer.getBitrate() : 0L;
    }

    /**
     * @return 当前播放位置
     */
    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * @return 当前 DataSource
     */
    @Override
    public String getDataSource() {
        return dataSource;
    }

    /**
     * @return 总播放时间
     */
    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getOptionLong(int category, final String name) {
        return mediaPlayer == null ? 0 : mediaPlayer.getOptionLong(category, name);
    }

    /**
     * 返回播放器状态 {@link MTMediaPlayer#getPlayState()}
     *
     * @return 播放器状态
     * @see MTMediaPlayer#getPlayState()
     */
    @Override
    public int getPlayState() {
        return mediaPlayer != null ? mediaPlayer.getPlayState() : 0;
    }

    /**
     * 返回播放统计的 Fetcher.
     *
     * @return Fetcher
     * @see com.renvozo.mtplayer.PlayStatisticsFetcher
     */
    public PlayStatisticsFetcher getPlayStatisticsFetcher() {
        return mediaPlayer != null ? mediaPlayer.getPlayStatisticsFetcher() : null;
    }

    /**
     * 返回当前的视频解码器
     *
     * @return 视频解码器
     */
    public int getVideoDecoder() {
        return mediaPlayer == null ? 0
                : mediaPlayer.getVideoDecoder();
    }

    /**
     * @return 原视频高
     */
    @Override
    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    /**
     * @return 原视频宽
     */
    @Override
    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    /**
     * 返回状态是否为 Completion
     *
     * @return 状态
     * @see #isRunning()
     */
    public boolean isCompleted() {
        return completed;
    }

    /**
     * 返回播放器是否为空，或播放器状态是否为 0 或 6
     *
     * @return 播放器是否空闲
     * @see com.renvozo.mtplayer.MTMediaPlayer#getPlayState()
     */
    public boolean isIdle() {
        // With no player the state is taken as 0, so this returns true.
        int state = mediaPlayer != null ? mediaPlayer.getPlayState() : 0;
        return state == 0 || state == 6;
    }

    /**
     * 返回是否处于缓冲中
     *
     * @return 是否缓冲中
     */
    public boolean isBuffering() {
        return buffering;
    }

    /**
     * 返回是否正在循环播放
     *
     * @return 是否循环播放
     * @see #setLooping(boolean)
     */
    @Override
    public boolean isLooping() {
        // Reads the native player's setting; before createPlayer this is false even if
        // setLooping(true) was called.
        return mediaPlayer != null ? mediaPlayer.isLooping() : false;
    }

    /**
     * 返回正在播放
     *
     * @return 是否正在播放
     * @see #start()
     * @see #pause()
     */
    @Override
    public boolean isPlaying() {
        // Stays false from onCompletion until start or stop clears the completed flag, whatever
        // the native player reports.
        if (isCompleted()) {
            return false;
        }
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    /**
     * 刷新当前帧。
     */
    public void refreshFrame() {
        if (isActiveState() && mediaPlayer != null) {
            MediaDisplay renderView = this.renderView;
            if (renderView != null && renderView.hasSurface()) {
                // With a surface present, one refresh is asked for now and one 50 ms later; the
                // second also clears forceRefresh.
                mediaPlayer.requestForceRefresh();
                //先强制显示一个 Frame
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null) {
                            mediaPlayer.requestForceRefresh();
                        }
                        forceRefresh = false;
                    }
                }, 50);
            } else {
                //等待 Surface 设置后再刷新
                requestForceRefresh();
            }
        }
    }

    @Override
    public boolean onNativeInvoke(int what, Bundle args) {
        // The result of the inherited notify method is returned unchanged to the native player.
        return notifyOnNativeInvoked(what, args);
    }

    @Override
    public boolean onSurfaceTextureDestroying(SurfaceTexture surface) {
        //保留下来的 texture 不允许被销毁
        return texture == null || texture != surface;
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            // Keep-screen-on is turned off only when a player exists, while a pending prepare
            // retry is cancelled in either case.
            applyKeepScreenOn(false);
        }
        if (prepareRetry != null) {
            mainHandler.removeCallbacks(prepareRetry);
        }
    }

    @Override
    public void prepareAsync() {
        if (sourceResolver != null) {
            // The resolver may rewrite dataSource; if it does not report itself resolved, this
            // call returns without preparing.
            dataSource = sourceResolver.resolve(dataSource, this);
            if (!sourceResolver.isResolved()) {
                return;
            }
        }

        if (mediaPlayer == null) {
            // The player is created even when no render view is set, so a later setRenderView can
            // attach it right away.
            createPlayer();
        }
        final MTMediaPlayer player = mediaPlayer;

        if (renderView == null) {
            //没有渲染 View 时不进行准备
            return;
        }

        // While the view has no surface and retries are enabled, this method runs itself again
        // every 50 ms, including the resolver step, until a surface exists or pause, stop or
        // release cancels it.
        if (options.shouldRetryPrepare() && !renderView.hasSurface()) {
            Logger.e(LOG_TAG, "retry: prepareAsync but surface is null");
            // Surface 尚未就绪，稍后重试
            if (prepareRetry == null) {
                prepareRetry = new Runnable() {
                    @Override
                    public void run() {
                        prepareAsync();
                    }
                };
            }
            mainHandler.postDelayed(prepareRetry, 50);
            return;
        }

        // Order matters: percent 0 marks buffering and cancels the stall timer, then
        // onBufferingChanged(true) starts it; the reverse order would cancel the timer just
        // started.
        onBufferingPercent(this, 0);
        onBufferingChanged(this, true);

        // Cleared before the prepare so isPlaying and start go by the native player's state again.
        completed = false;

        applyOptions(player);

        PlayerHook playerHook = this.playerHook;
        if (playerHook != null) {
            playerHook.onPrepare(player);
        }

        // Binds the view before setDataSource and prepareAsync.
        renderView.setPlayer(this);

        player.setDataSource(dataSource);
        player.prepareAsync();
    }

    @Override
    public void release() {
        releaseWith(null);
    }

    /**
     * 标记需要在 Surface 设置后刷新画面。
     */
    public void requestForceRefresh() {
        forceRefresh = true;
    }

    @Override
    public void reset() {
        resetWith(null);
    }

    @Override
    public void seekTo(long ms) {
        // A plain seek is not exact; the exact behaviour then comes from the exact-seek option set
        // in applyOptions.
        seekTo(ms, false);
    }

    /**
     * 设置音量。
     *
     * @param volume 音量
     */
    public void setAudioVolume(float volume) {
        final MTMediaPlayer player = mediaPlayer;
        // Cached so createPlayer can apply it to a player created later; the same pattern holds
        // for the other cached setters.
        this.audioVolume = volume;

        if (player != null) {
            player.setAudioVolume(volume);
        }
    }

    /**
     * 设置自动播放。
     */
    public void setAutoPlay(boolean autoPlay) {
        final MTMediaPlayer player = mediaPlayer;
        this.autoPlay = autoPlay;

        if (player != null) {
            player.setAutoPlay(autoPlay);
        }
    }

    /**
     * 设置数据源。
     */
    @Override
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * 设置 SurfaceHolder。
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        // A new holder replaces the retained texture, so the texture is released here and no
        // longer kept for setRenderView.
        if (texture != null) {
            texture.release();
            texture = null;

            Logger.e(LOG_TAG, "switching surface while an surfaceTexture on held");
        }

        final MTMediaPlayer player = mediaPlayer;
        if (player != null) {
            player.setDisplay(sh);
            // Carries out a refresh that refreshFrame deferred while there was no surface.
            if (forceRefresh && sh != null) {
                refreshFrame();
            }
        }
    }

    /**
     * Set a value indicates whether use realtime mode.
     *
     * @param value True for enabled.
     */
    public void setHardRealTime(boolean value) {
        final MTMediaPlayer player = mediaPlayer;
        this.hardRealTime = value;

        if (player != null) {
            player.setHardRealTime(value);
        }
    }

    /**
     * 设置是否循环播放。
     */
    @Override
    public void setLooping(boolean looping) {
        final MTMediaPlayer player = mediaPlayer;
        this.looping = looping;

        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * 设置播放速度
     */
    public void setPlaybackRate(float playbackRate) {
        final MTMediaPlayer player = mediaPlayer;
        this.playbackRate = playbackRate;

        if (player != null) {
            player.setPlaybackRate(playbackRate);
        }
    }


    /**
     * 设置播放时是否保持亮屏。
     *
     * @param screenOnWhilePlaying 是否保持亮屏
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOnWhilePlaying) {
        final MTMediaPlayer mp = mediaPlayer;
        this.screenOnWhilePlaying = screenOnWhilePlaying;

        if (mp != null) {
            mp.setScreenOnWhilePlaying(screenOnWhilePlaying);
            // Keep-screen-on turns on only while isStarted is true, so enabling this on an idle
            // player does not keep the screen on yet.
            applyKeepScreenOn(screenOnWhilePlaying && isStarted());
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (texture != null) {
            texture.release();
            texture = null;

            Logger.e(LOG_TAG, "switching surface while an surfaceTexture on held");
        }

        final MTMediaPlayer mp = mediaPlayer;
        if (mp != null) {
            mp.setSurface(surface);
            if (forceRefresh && surface != null) {
                refreshFrame();
            }
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        // Not cached, so a player created later by createPlayer does not get this wake mode.
        if (mediaPlayer != null) {
            mediaPlayer.setWakeMode(context, mode);
        }
    }

    @Override
    public void start() {
        final MTMediaPlayer player = mediaPlayer;
        // If playback is neither completed nor in state 3, start prepares the source instead of
        // calling the native start; with no data source it does nothing.
        if (!completed && !isRunning()) {
            if (dataSource != null) {
                prepareAsync();
            }
            return;
        }

        // Reached after completion or while running; clearing the flag lets isPlaying report the
        // native state again.
        completed = false;
        player.start();
        applyKeepScreenOn(screenOnWhilePlaying);
    }

    @Override
    public void stop() {
        final MTMediaPlayer player = mediaPlayer;
        // Clearing completed means isPlaying and start go by the native state afterwards.
        completed = false;
        if (player != null) {
            player.stop();
            applyKeepScreenOn(false);
        }
        if (prepareRetry != null) {
            mainHandler.removeCallbacks(prepareRetry);
        }
    }

    /**
     * 使用 Bitmap 来截图视频帧。
     *
     * @param target 目标
     * @return 是否截图成功
     */
    public boolean takeScreenShot(Bitmap target) {
        final MTMediaPlayer player = mediaPlayer;
        // Both the player and the target bitmap must be non-null; otherwise this returns false
        // without trying.
        return player != null && target != null ? player.takeScreenShot(target) : false;
    }

    private void releaseInternal(ReleaseExecutor executor) {
        // The player is held in a final local so the background task releases this instance even
        // after mediaPlayer is set to null below.
        final MTMediaPlayer player = mediaPlayer;

        mainHandler.removeCallbacks(stallCheck);

        // The native release runs off the calling thread: on the executor if given, otherwise on a
        // new thread; if the executor throws, a new thread is used.
        Runnable task = player == null ? null : new Runnable() {
            @Override
            public void run() {
                player.release();
            }
        };
        if (task != null) {
            if (executor == null) {
                new Thread(task, "MTMediaPlayer Release").start();
            } else {
                try {
                    executor.execute(task);
                } catch (Exception ex) {
                    new Thread(task, "MTMediaPlayer Release").start();
                }
            }
        }

        if (sourceResolver != null) {
            sourceResolver.stop();
        }
        if (prepareRetry != null) {
            mainHandler.removeCallbacks(prepareRetry);
        }
        // Set to null last, so later calls go through the null checks and prepareAsync creates a
        // fresh player.
        mediaPlayer = null;
    }

    /**
     * 设置日志输出等级。
     * 在创建播放器时生效
     */
    public void setLogLevel(int level) {
        // Takes effect only when createPlayer next runs; an existing player keeps its level.
        logLevel = level;
    }

    /**
     * @return 返回当前的 {@link MTMediaPlayer} 对象, 可能为 null
     */
    public MTMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Seek 到指定位置。
     * 目标位置不超过总时长减去 300 毫秒
     *
     * @param ms    播放位置
     * @param exact 是否精确 seek
     */
    public void seekTo(long ms, boolean exact) {
        final MTMediaPlayer player = mediaPlayer;
        if (player != null) {
            // Clamps to duration minus SEEK_MARGIN_MS; for a 10000 ms clip, a seek to 9900 ms goes
            // to 9700 ms.
            long duration = player.getDuration() - SEEK_MARGIN_MS;
            player.seekTo(ms > duration ? duration : ms, exact);

            //需要 重置计时器
            mainHandler.removeCallbacks(stallCheck);
            if (stallTimeout > 0) {
                mainHandler.postDelayed(stallCheck, stallTimeout);
            }
        }
    }

    /**
     * 设置渲染画面的 View。
     */
    public void setRenderView(MediaDisplay view) {
        renderView = view;

        // A texture kept by clearRenderView is handed only to a MediaTextureView on API 16 or
        // higher; for any other view it is released.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
                && texture != null
                && view instanceof MediaTextureView) {

            final MediaTextureView thisView = (MediaTextureView) view;
            //这是要设置上已有 Texture 时调用
            if (thisView.getSurfaceTexture() != texture) {
                ((MediaTextureView) renderView).setSurfaceTexture(texture);
            }
        } else if (texture != null) {
            texture.release();
        }

        // The retained texture either passes to the view here or is released if the view cannot
        // take it, so this class stops holding it in both cases.
        texture = null;

        final MTMediaPlayer mp = mediaPlayer;
        // Without a player only the view and texture are updated; createPlayer repeats this call
        // later to push the player state.
        if (mp != null) {

            renderView.setPlayer(this);
            // video size
            if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                renderView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            }

            // sar
            if (!ignoreSar && mp.getVideoSarNum() > 0 && mp.getVideoSarDen() > 0) {
                renderView.setSarRatio(mp.getVideoSarNum(), mp.getVideoSarDen());
            }

            // Keep-screen-on is set directly from the cached flag and the current state.
            renderView.setKeepScreenOn(screenOnWhilePlaying && isStarted());
        }
    }

    /**
     * 设置播放时是否保持亮屏。
     *
     * @param screenOnWhilePlaying 是否保持亮屏
     * @param sh                   - 屏幕容器
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOnWhilePlaying, SurfaceHolder sh) {
        final MTMediaPlayer mp = mediaPlayer;
        this.screenOnWhilePlaying = screenOnWhilePlaying;

        if (mp != null) {
            mp.setScreenOnWhilePlaying(screenOnWhilePlaying, sh);
            // Keep-screen-on is on only when the flag is set and the player has started, as in the
            // other overload.
            applyKeepScreenOn(screenOnWhilePlaying && isStarted());
        }
    }

    /**
     * 重置播放器：释放当前播放器并重新创建。
     */
    public void resetWith(ReleaseExecutor executor) {
        final MTMediaPlayer player = mediaPlayer;
        // The view's resources are released, but the field is kept, so createPlayer re-attaches
        // the same view through setRenderView.
        MediaDisplay renderView = this.renderView;

        if (renderView != null) {
            renderView.release();
        }

        // Only an existing player is released, but createPlayer always runs, so a reset always
        // leaves a new unprepared player.
        if (player != null) {
            releaseInternal(executor);
            applyKeepScreenOn(false);
        }
        createPlayer();
    }

    private void applyKeepScreenOn(boolean keep) {
        // Does nothing while no render view is set.
        if (renderView != null) {
            renderView.setKeepScreenOn(keep);
        }
    }

    /**
     * Set whether SAR is ignored when video size changed.
     *
     * @param ignoreSar True to ignore SAR.
     */
    public void setIgnoreSar(boolean ignoreSar) {
        this.ignoreSar = ignoreSar;
    }

    /**
     * 合并播放配置。
     */
    public void mergeOptions(PlayerOptions options) {
        this.options.merge(options);
    }

    /**
     * 设置数据源解析器。
     */
    public void setSourceResolver(SourceResolver resolver) {
        sourceResolver = resolver;
    }

    private void applyOptions(MTMediaPlayer player) {
        // Applied again on every prepare; the numeric category arguments are passed through as
        // given.
        player.setOption(4, "tcp-http-info", "1");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // The codec flags are set only on API 16 or higher, and only then is
            // setMediaCodecApplied(true) recorded.
            player.setOption(4, "mediacodec-avc", options.isMediaCodecEnabled(1) ? 1L : 0L);
            player.setOption(4, "mediacodec-hevc", options.isMediaCodecEnabled(2) ? 1L : 0L);
            options.setMediaCodecApplied(true);
        }
        player.setOption(4, "decoder-config-flags", options.getDecoderConfigFlags());

        int mode = this.mode;
        // Realtime mode zeroes the three time high-water marks and sets a 51200-byte mark, a 150
        // ms check and 5 progress frames; exact-seek mode zeroes the same marks with a 262144-byte
        // mark; every mode enables exact-seek except realtime.
        if (mode == MODE_REALTIME) {
            player.setOption(1, "fpsprobesize", 0L);
            player.setOption(4, "realtime-stream", 1L);
            player.setOption(4, "first-high-water-mark-ms", 0L);
            player.setOption(4, "next-high-water-mark-ms", 0L);
            player.setOption(4, "last-high-water-mark-ms", 0L);
            player.setOption(4, "high-water-mark-in-bytes", 51200L);
            player.setOption(4, "buffering-check-per-ms", 150L);
            player.setOption(4, "buffer-progress-frames", 5L);
        } else if (mode == MODE_EXACT_SEEK) {
            player.setOption(4, "first-high-water-mark-ms", 0L);
            player.setOption(4, "next-high-water-mark-ms", 0L);
            player.setOption(4, "last-high-water-mark-ms", 0L);
            player.setOption(4, "high-water-mark-in-bytes", 262144L);
            player.setOption(4, "exact-seek", 1L);
        } else {
            player.setOption(4, "exact-seek", 1L);
        }
    }

    @Override
    public boolean onError(PlayerListeners mp, int what, int extra) {
        // If a listener reports the error as handled, no position is saved and no recovery is
        // tried.
        if (notifyOnError(what, extra)) {
            return true;
        }

        //非直播模式下记录当前播放位置，准备完成后恢复
        final MTMediaPlayer player = mediaPlayer;
        if (player != null && mode != MODE_REALTIME) {
            // Only a positive position is saved; onPrepared seeks back to it after the next
            // prepare.
            if (player.getCurrentPosition() > 0) {
                seekPosition = mediaPlayer.getCurrentPosition();
            }
        }

        // Only codes 802 and 807 reset the player and call start, and 802 also sets the retry
        // state to 1; any other code stops after saving the position.
        if (what == 802 || what == 807) {
            if (what == 802) {
                options.setRetryState(1);
            }
            if (mediaPlayer != null) {
                //重置后重新播放
                mediaPlayer.reset();
                // After the native reset, start takes its prepare branch unless the state is 3 or
                // completed is set, so options are applied again and onPrepared restores the saved
                // position.
                start();
            }
        }
        // Returns true in every path, including when no recovery was attempted.
        return true;
    }

    @Override
    public void onSeekComplete(PlayerListeners mp, boolean result) {
        // The boolean result is reported as 1 or 0.
        notifyOnSeekComplete(result ? 1 : 0);
    }

    @Override
    public void onPlayStateChange(int state) {
        notifyOnPlayStateChange(state);

        //播放器状态为 0 时取消卡顿计时
        if (state == 0) {
            mainHandler.removeCallbacks(stallCheck);
        }
    }

    /**
     * 置空渲染 View。内部使用
     */
    public void clearRenderView() {
        // The texture is read before releaseRenderView clears the field, so it can be kept for the
        // next setRenderView and protected in onSurfaceTextureDestroying.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
                && renderView instanceof MediaTextureView) {
            //保留 TextureView 的 texture
            texture = ((MediaTextureView) renderView).getSurfaceTexture();
        }

        // Leaves the player untouched; only the inherited listeners and the view are dropped.
        resetListeners();

        releaseRenderView();
        renderView = null;
    }

    /**
     * 释放播放器。
     * 释放 MTMediaPlayer 会在 Executor 中进行，Executor 为空或投递失败时使用新线程
     *
     * @param executor 线程池，用来投递
     */
    public void releaseWith(ReleaseExecutor executor) {
        //释放保留下来但未交还给 TextureView 的 texture
        if (texture != null
                && !(renderView instanceof MediaTextureView
                && ((MediaTextureView) renderView).getSurfaceTexture() == texture)) {
            texture.release();
        }

        texture = null;
        releaseRenderView();
        // Order: texture, then view, then native player, then the inherited listeners.
        releaseInternal(executor);

        resetListeners();
    }

    @Override
    public void onBufferingChanged(PlayerListeners mp, boolean enter) {
        buffering = enter;

        //重置卡顿计时，进入缓冲时重新计时
        mainHandler.removeCallbacks(stallCheck);
        if (enter) {
            if (stallTimeout > 0) {
                mainHandler.postDelayed(stallCheck, stallTimeout);
            }
        }
        notifyOnBufferingUpdate(enter);
    }

    @Override
    public boolean onCompletion(PlayerListeners mp) {
        // isPlaying reports false from here on, while isActiveState stays true so refreshFrame
        // still works.
        completed = true;

        applyKeepScreenOn(false);

        return notifyOnCompletion();
    }

    @Override
    public void onVideoSizeChanged(PlayerListeners mp, int width, int height, int sar_num, int sar_den) {
        final MediaDisplay renderView = this.renderView;

        if (renderView != null) {
            renderView.setVideoSize(width, height);
            // Unlike setRenderView, the SAR values are passed on without checking that they are
            // positive.
            if (!ignoreSar) {
                renderView.setSarRatio(sar_num, sar_den);
            }
        }
        notifyOnVideoSizeChanged(width, height, sar_num, sar_den);
    }

    /**
     * 卡顿超时时长，超过此时长仍在缓冲则以 {@link #STALL_EVENT_CODE} 上报错误。单位毫秒
     */
    public void setStallTimeout(long timeout) {
        // Zero or negative turns the stall check off, since both places that post it require a
        // positive value.
        this.stallTimeout = timeout;
    }

    @Override
    public boolean onInfo(PlayerListeners mp, int what, int extra) {
        return notifyOnInfo(what, extra);
    }

    /**
     * Set hook for player.
     *
     * @param mediaPlayer The hook to set.
     */
    public void setPlayerHook(final PlayerHook mediaPlayer) {
        // The parameter named mediaPlayer is the hook, stored for the next prepareAsync.
        this.playerHook = mediaPlayer;
    }


    @Override
    public void onBufferingPercent(PlayerListeners mp, int percent) {
        // Values below 0 or at or above 100 count as finished and become 100. For example, -1
        // gives buffering false and cancels the timer, 50 gives buffering true and leaves the
        // timer running, and 0 gives buffering true but cancels the timer.
        if (percent >= 0 && percent < 100) {
            buffering = true;
        } else {
            buffering = false;
            percent = 100;
        }
        if (percent == 0 || percent == 100) {
            mainHandler.removeCallbacks(stallCheck);
        }
        // Listeners see buffering only for a value strictly between 0 and 100, so the start and
        // end both report false.
        notifyOnBufferingUpdate(percent > 0 && percent < 100);
    }

    /**
     * Callbacks from the interface that this class takes no action on.
     */
    @Override
    public void onSurfaceReady() {
    }

    @Override
    public void onPlayerEvent(int event) {
    }

    @Override
    public void onStateChanged(int state) {
    }

}
