package com.renvozo.mtplayer.widget;

import android.view.View;

/**
 * Playback UI contract; the controller acts on the player through the PlayerControl given to
 * setPlayerControl.
 */
public interface MediaController {

    // 设置控制器是否可用
    void setEnabled(boolean enable);

    // 设置是否可以拖动进度条
    void setDragEnabled(boolean enable);

    // 设置 controller 显示模式 [false:正常模式, true:全屏模式]
    void setFullscreen(boolean fullscreen);

    // 设置控制器绑定的 PlayerControl 接口，用于控制播放器
    void setPlayerControl(PlayerControl player);

    // 设置接收控制器触摸事件回调
    void setOnTouchListener(View.OnTouchListener listener);

    // 设置触摸隐藏控制器的超时时间
    void setHideTimeout(int timeoutMS);

    // 设置控制器的 AnchorView
    void setAnchorView(View view);

    // 设置控制器可以显示的时间
    void setShowTimeout(int timeoutMS);

    // 查询是否已经被展示
    boolean isShowing();

    // 隐藏播放控制器
    void hide();

    // 展示播放控制器
    void show();

    // 切换控制器的显示状态
    void toggle();

    // 重新同步播放器状态到 UI
    void refresh();

    /**
     * Playback operations a controller needs; positions and duration are longs.
     */
    interface PlayerControl {
        void start();

        boolean pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();
    }

}
