/*
 * Wraps one download record together with the checkbox state that DownloadView uses while the list
 * is being edited.
 */
package com.drarizo.player.download;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

/**
 * 下载列表的一项：下载信息及其编辑、选中状态
 */
public class AlivcDownloadMediaInfo {
    private AliyunDownloadMediaInfo aliyunDownloadMediaInfo;
    /**
     * Set only by taps in edit mode, and cleared for every item when edit mode ends.
     */
    private boolean isCheckedState;

    public AlivcDownloadMediaInfo(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        this.aliyunDownloadMediaInfo = aliyunDownloadMediaInfo;
    }

    public AliyunDownloadMediaInfo getAliyunDownloadMediaInfo() {
        return aliyunDownloadMediaInfo;
    }

    public void setAliyunDownloadMediaInfo(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        this.aliyunDownloadMediaInfo = aliyunDownloadMediaInfo;
    }

    public boolean isCheckedState() {
        return isCheckedState;
    }

    public void setCheckedState(boolean checkedState) {
        isCheckedState = checkedState;
    }
}
