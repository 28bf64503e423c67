package com.renvozo.mtplayer.widget;

import com.renvozo.mtplayer.PlayerListeners;

/**
 * Shared by the three render views, told apart by getRenderViewType: 0 SurfaceView, 1 TextureView,
 * 2 GLSurfaceView. android.view.View already provides setKeepScreenOn.
 */
public interface MediaDisplay {

    // 设置要显示的播放器
    void setPlayer(PlayerListeners player);

    // 释放 player
    void release();

    // 设置视频 sar 比例
    void setSarRatio(int num, int den);

    // 设置视频尺寸
    void setVideoSize(int width, int height);

    // 设置显示的宽高, 帮助计算 VIEW 尺寸
    void setDisplaySize(int width, int height);

    // 设置播放器内容显示区域偏移，目前仅 texture view 和 gles view 支持
    void setOffset(int left, int top);

    // 设置视频翻转，目前仅 texture view 和 gles view 支持
    void setFlip(boolean flipX, boolean flipY);

    // 设置渲染视频旋转角度, 目前仅 texture view 和 gles view 支持
    void setVideoRotation(int degree);

    // 设置缩放模式
    void setLayoutMode(int mode);

    // 获取渲染 view 的类型
    int getRenderViewType();

    // 当前 display 的 surface 对象是否已经创建
    boolean hasSurface();

    // 设置是否保持屏幕常亮
    void setKeepScreenOn(boolean keepScreenOn);

}
