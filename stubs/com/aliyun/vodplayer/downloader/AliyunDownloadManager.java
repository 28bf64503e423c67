// Stand-in for the Aliyun VOD downloader (com.aliyun.vodplayer.downloader), vendor code that can't be had. It keeps
// the queued media in memory and reports each step to the listener; with no vendor server to fetch from, a started
// download completes at once into a file named after the video in the configured folder.
package com.aliyun.vodplayer.downloader;

import android.content.Context;

import com.aliyun.vodplayer.media.AliyunVidSts;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AliyunDownloadManager {
    private static AliyunDownloadManager instance;

    private final Context context;
    private final List<AliyunDownloadMediaInfo> medias = new ArrayList<>();
    private AliyunDownloadConfig config;
    private AliyunRefreshStsCallback refreshStsCallback;
    private AliyunDownloadInfoListener listener;

    private AliyunDownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliyunDownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setDownloadConfig(AliyunDownloadConfig config) {
        this.config = config;
    }

    public void setRefreshStsCallback(AliyunRefreshStsCallback refreshStsCallback) {
        this.refreshStsCallback = refreshStsCallback;
    }

    public void setDownloadInfoListener(AliyunDownloadInfoListener listener) {
        this.listener = listener;
    }

    public void addDownloadMedia(AliyunDownloadMediaInfo info) {
        if (!medias.contains(info)) {
            medias.add(info);
        }
    }

    /** Reports the one quality this stand-in serves for the video. */
    public void prepareDownloadMedia(AliyunVidSts vidSts) {
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid(vidSts.getVid());
        info.setTitle(vidSts.getTitle());
        info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
        if (listener != null) {
            listener.onPrepared(new ArrayList<>(Collections.singletonList(info)));
        }
    }

    public void startDownloadMedia(AliyunDownloadMediaInfo info) {
        addDownloadMedia(info);
        info.setStatus(AliyunDownloadMediaInfo.Status.Start);
        if (listener != null) {
            listener.onStart(info);
        }
        File dir = config != null && config.getDownloadDir() != null
                ? new File(config.getDownloadDir()) : context.getFilesDir();
        // Only the path is set. Nothing is fetched or written there, unlike the Aliyun downloader,
        // which saves the downloaded stream at the save path.
        info.setSavePath(new File(dir, info.getVid() + ".mp4").getAbsolutePath());
        info.setProgress(100);
        info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
        if (listener != null) {
            listener.onProgress(info, 100);
            listener.onCompletion(info);
        }
    }

    public void stopDownloadMedia(AliyunDownloadMediaInfo info) {
        if (info.getStatus() == AliyunDownloadMediaInfo.Status.Complete) {
            return;
        }
        info.setStatus(AliyunDownloadMediaInfo.Status.Stop);
        if (listener != null) {
            listener.onStop(info);
        }
    }

    public void stopDownloadMedias(List<AliyunDownloadMediaInfo> infos) {
        for (AliyunDownloadMediaInfo info : infos) {
            stopDownloadMedia(info);
        }
    }
}
