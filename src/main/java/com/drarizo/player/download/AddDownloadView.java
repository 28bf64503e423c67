/*
 * Shows one radio button for each prepared download option, and a download button that hands the
 * checked option to the listener. It also has a cancel button, and in full screen a third button
 * that asks the listener to show the downloaded videos. Nothing can be downloaded until onPrepared
 * has filled the list, because the download button reads the checked option from that list.
 */
package com.drarizo.player.download;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.drarizo.player.widget.AliyunScreenMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加下载的视图：列出可下载的清晰度，确认下载、取消，全屏时可查看已下载的视频
 */
public class AddDownloadView extends LinearLayout {

    /**
     * Receives the option the user confirmed, or the user's choice to close the view.
     */
    public interface OnViewClickListener {
        void onDownload(AliyunDownloadMediaInfo info);

        void onCancel();
    }

    public interface OnShowNativeVideoBtnClickListener {
        void onShowVideo();
    }

    /**
     * The group's child at index i always stands for infos.get(i), because onPrepared fills both
     * in the same order.
     */
    private final RadioGroup qualityGroup;
    private final List<AliyunDownloadMediaInfo> infos = new ArrayList<>();
    private OnViewClickListener onViewClickListener;
    private OnShowNativeVideoBtnClickListener onShowVideoListener;

    public AddDownloadView(Context context, AliyunScreenMode screenMode, short hasDownloaded) {
        super(context);
        setOrientation(VERTICAL);
        qualityGroup = new RadioGroup(context);
        addView(qualityGroup);
        Button download = new Button(context);
        download.setText("下载");
        download.setOnClickListener(v -> {
            // The checked id is turned back into a child index. With nothing checked the id is -1,
            // no view is found, and the index is -1, so no download is started.
            int index = qualityGroup.indexOfChild(qualityGroup.findViewById(qualityGroup.getCheckedRadioButtonId()));
            if (onViewClickListener != null && index >= 0) {
                onViewClickListener.onDownload(infos.get(index));
            }
        });
        addView(download);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (onViewClickListener != null) {
                onViewClickListener.onCancel();
            }
        });
        addView(cancel);
        // The button for the downloaded list exists only in full screen, so its listener is never
        // called in small screen.
        if (screenMode == AliyunScreenMode.Full) {
            Button showVideo = new Button(context);
            showVideo.setText("查看已下载");
            showVideo.setOnClickListener(v -> {
                if (onShowVideoListener != null) {
                    onShowVideoListener.onShowVideo();
                }
            });
            addView(showVideo);
        }
    }

    /**
     * Each call replaces the previous options. A null list leaves the group empty, and the
     * download button then does nothing.
     */
    public void onPrepared(List<AliyunDownloadMediaInfo> prepared) {
        infos.clear();
        qualityGroup.removeAllViews();
        if (prepared == null) {
            return;
        }
        infos.addAll(prepared);
        for (AliyunDownloadMediaInfo info : prepared) {
            RadioButton button = new RadioButton(getContext());
            // The group checks buttons by id, so each one needs a unique generated id.
            button.setId(generateViewId());
            // Falls back to the title when the option has no quality label.
            button.setText(info.getQuality() != null ? info.getQuality() : info.getTitle());
            qualityGroup.addView(button);
        }
        // Checking the first option lets a single tap on the download button work at once.
        if (qualityGroup.getChildCount() > 0) {
            qualityGroup.check(qualityGroup.getChildAt(0).getId());
        }
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    public void setOnShowVideoListLisener(OnShowNativeVideoBtnClickListener listener) {
        this.onShowVideoListener = listener;
    }
}
