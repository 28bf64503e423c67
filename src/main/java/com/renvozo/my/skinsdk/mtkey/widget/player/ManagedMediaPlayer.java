/*
 * Wraps the platform MediaPlayer in an integer state field that each state-checked override reads
 * before calling the system method, so calls that do not fit the current state are skipped instead
 * of reaching the player. The methods move the field along one path: setDataSource from 0 to 1,
 * prepare from 1 through 2 to 3, start to 4, pause to 5, stop to 6, an error to 8 and then back to
 * 0 through reset, and release to 9. System exceptions are caught and printed, and the getters
 * fall back to 0, -1 or false. Instances should come from create(), whose error listener keeps the
 * field in step, and after prepareAsync the caller's prepared listener has to set state 3 itself.
 */
package com.renvozo.my.skinsdk.mtkey.widget.player;

import android.media.MediaPlayer;

import java.io.FileDescriptor;

/**
 * 封装MediaPlayer，增加自己的状态维护，只在合法状态下调用系统方法
 */
public final class ManagedMediaPlayer extends MediaPlayer {

    /**
     * 状态
     */
    volatile int state = 0;

    /**
     * 创建player, 并对OnError的处理
     *
     * @return MediaPlayer
     */
    public static ManagedMediaPlayer create() {
        ManagedMediaPlayer mediaPlayer = new ManagedMediaPlayer();
        mediaPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public final boolean onError(final MediaPlayer mp, final int what, final int extra) {
                // On an error the field is set to 8 and then reset() runs, which brings it to 0
                // when the system reset succeeds, so the player can take a new data source.
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                if (mp != null) {
                    ((ManagedMediaPlayer) mp).state = 8;
                    ((ManagedMediaPlayer) mp).reset();
                    return true;
                }
                return false;
            }
        });
        return mediaPlayer;
    }

    @Override
    public final int getCurrentPosition() {
        // The position is only read in states 3, 4 and 5; any other state, or a failing system
        // call, gives 0.
        if (this.state == 3 || this.state == 4 || this.state == 5) {
            try {
                return super.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public final int getDuration() {
        // Duration is read only in states 3, 4 and 5, as for the position. -1 means no
        // duration could be read.
        if (this.state == 3 || this.state == 4 || this.state == 5) {
            try {
                return super.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public final boolean isPlaying() {
        // In states 0, 6, 8 and 9 the answer is false without asking the system; every other
        // state, including 1 and 2, is passed to super.isPlaying().
        if (this.state == 0 || this.state == 8 || this.state == 9 || this.state == 6) return false;
        try {
            return super.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void pause() {
        // The field becomes 5 before the system call, so it stays 5 even if super.pause() throws.
        if (this.state == 3 || this.state == 4 || this.state == 5) {
            this.state = 5;
            try {
                super.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void prepare() {
        // Only state 1 is accepted. The field is 2 while the blocking prepare runs and becomes 3
        // on success; if prepare throws it stays at 2, and later prepare or start calls are
        // ignored until reset() brings it back to 0.
        if (this.state == 1) {
            this.state = 2;
            try {
                super.prepare();
                this.state = 3;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void prepareAsync() {
        // Unlike prepare(), nothing here moves the field past 2 when preparation finishes, so an
        // OnPreparedListener must set it to 3 or start() and the getters will keep skipping.
        if (this.state == 1) {
            this.state = 2;
            try {
                super.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void release() {
        // State 9 is set before the system release, so after this call the state-checked methods
        // all skip their system calls, even if release itself fails.
        this.state = 9;
        try {
            super.release();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void reset() {
        // The field only returns to 0 when super.reset() succeeds; if it throws, the previous
        // state is kept.
        try {
            super.reset();
            this.state = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void seekTo(final int pos) {
        // Seeks outside states 3 to 5 are dropped without any error.
        if (this.state == 3 || this.state == 4 || this.state == 5) {
            try {
                super.seekTo(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setDataSource(final FileDescriptor fd, final long offset, final long length) {
        // A data source is only accepted in state 0 and moves the field to 1 on success; a second
        // call without reset() in between is ignored.
        if (this.state == 0) {
            try {
                super.setDataSource(fd, offset, length);
                this.state = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setDataSource(final String path) {
        if (this.state == 0) {
            try {
                super.setDataSource(path);
                this.state = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setVolume(final float leftVolume, final float rightVolume) {
        // Volume is not tied to any state; failures are only caught and printed.
        try {
            super.setVolume(leftVolume, rightVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void start() {
        // The field becomes 4 before the system call. After stop() the field is 6, which this
        // check rejects, so playing again needs reset(), setDataSource and prepare first (6 to 0
        // to 1 to 3).
        if (this.state == 3 || this.state == 4 || this.state == 5 || this.state == 7) {
            this.state = 4;
            try {
                super.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void stop() {
        // Stop is skipped only in states 0, 8 and 9; from any other state, even 1 or 2, the field
        // is set to 6 before the system call.
        if (this.state == 0 || this.state == 8 || this.state == 9) return;
        this.state = 6;
        try {
            super.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
