/*
 * Contract for the preview page: connection monitoring, live video playback, starting detection
 * and the disconnect prompt.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import com.renvozo.mtplayer.widget.MTVideoView;

/**
 * 专门处理预览页的类
 */

public interface PreviewPresenter {
    void startMonitoring();
    void playPreview(MTVideoView videoView);
    void startDetecting();
    void stopMonitoring();
    void onIdle();
    void showDisconnectDialog();
}
