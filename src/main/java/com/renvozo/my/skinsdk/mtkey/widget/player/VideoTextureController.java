/*
 * Plays a video file from the app's assets on a TextureView, looping it with music-stream audio.
 * The player exists only while the view's SurfaceTexture does: when the texture becomes available
 * a ManagedMediaPlayer is created, pointed at the asset and a Surface made from the texture, and
 * prepared asynchronously; when the texture is destroyed the player and Surface are released. The
 * prepared listener sets the player's state field to 3, raises the prepared flag and starts
 * playback through play(). play() and pause() are no-ops until that setup has happened, and they
 * share the player and prepared fields with the listener.
 */
package com.renvozo.my.skinsdk.mtkey.widget.player;

import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.Surface;
import android.view.TextureView;

public final class VideoTextureController {

    /**
     * 播放器
     */
    ManagedMediaPlayer player;

    /**
     * 资源是否已准备完成
     */
    boolean prepared = false;

    /**
     * 播放回调
     */
    PlayerCallback callback = null;

    /**
     * 显示视频的TextureView
     */
    private TextureView textureView;

    public VideoTextureController(@NonNull final TextureView view,
                                  final String fileName) {
        this.textureView = view;
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            private Surface surface;

            @Override
            public final void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width,
                                                        final int height) {
                try {
                    player = ManagedMediaPlayer.create();
                    // The asset descriptor is closed right after setDataSource has been given its
                    // descriptor, offset and length. Any exception in this setup is caught below,
                    // which leaves the player unprepared so that play() does nothing.
                    AssetFileDescriptor afd = textureView.getContext().getApplicationContext().getAssets()
                            .openFd(fileName);
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    this.surface = new Surface(surface);
                    player.setSurface(this.surface);
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setLooping(true);
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public final void onPrepared(final MediaPlayer mediaplayer) {
                            if (player != null) {
                                // prepareAsync left the state field at 2, and ManagedMediaPlayer
                                // does not advance it on its own, so it is set to 3 here;
                                // otherwise start() would reject the player.
                                player.state = 3;
                                if (callback != null) {
                                    player.getVideoWidth();
                                    player.getVideoHeight();
                                }
                                prepared = true;
                            }
                            // Playback starts as soon as preparation ends, without waiting for a
                            // call from outside.
                            play();
                        }
                    });
                    // Preparation runs asynchronously, and onPrepared above finishes the setup.
                    player.prepareAsync();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public final void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width,
                                                          final int height) {
            }

            @Override
            public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
                if (player != null) {
                    // Releasing the player and clearing the field and the flag make play() and
                    // pause() no-ops until a new texture arrives and a fresh player is built.
                    player.release();
                    player = null;
                    prepared = false;
                }
                if (this.surface != null) {
                    this.surface.release();
                    this.surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself once this
                // callback returns.
                return true;
            }

            @Override
            public final void onSurfaceTextureUpdated(final SurfaceTexture surface) {
            }
        });
    }

    /**
     * 资源准备完成后开始播放
     */
    public final void play() {
        // A call before preparation has finished is dropped, not queued; the prepared listener
        // calls this again itself.
        if (player != null && prepared) {
            player.start();
        }
    }

    /**
     * 暂停播放
     */
    public final void pause() {
        // pause() is only passed on while the player reports playing, which ManagedMediaPlayer
        // answers with false in states 0, 6, 8 and 9.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

}
