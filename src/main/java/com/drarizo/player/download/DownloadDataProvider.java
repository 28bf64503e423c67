/*
 * Keeps the list of download records as one JSON array under a single SharedPreferences key. Each
 * read parses the whole array, and each change writes the whole array back. Records are identified
 * by their vid and quality. Adding a record with a known pair replaces the old one in its place,
 * so there is never more than one entry for each pair.
 */
package com.drarizo.player.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录的存取：按加入顺序保存在 SharedPreferences 中，一个视频（vid + 清晰度）一条
 */
public class DownloadDataProvider {
    private static final String PREFS = "alivc_download";
    private static final String KEY_INFOS = "infos";
    /**
     * Created lazily on the first getSingleton call, then shared.
     */
    private static DownloadDataProvider singleton;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private DownloadDataProvider(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Uses the application context, so the singleton does not keep the caller's activity alive.
     */
    public static synchronized DownloadDataProvider getSingleton(Context context) {
        if (singleton == null) {
            singleton = new DownloadDataProvider(context.getApplicationContext());
        }
        return singleton;
    }

    /**
     * Returns a new list on every call. Changing it has no effect until it is passed to save
     * through add or delete. A missing key reads as "[]", which gives an empty list.
     */
    public ArrayList<AliyunDownloadMediaInfo> getAllDownloadMediaInfo() {
        ArrayList<AliyunDownloadMediaInfo> infos = gson.fromJson(prefs.getString(KEY_INFOS, "[]"),
                new TypeToken<ArrayList<AliyunDownloadMediaInfo>>() {
                }.getType());
        return infos == null ? new ArrayList<AliyunDownloadMediaInfo>() : infos;
    }

    public boolean hasAdded(AliyunDownloadMediaInfo info) {
        return indexOf(getAllDownloadMediaInfo(), info) >= 0;
    }

    /** Adds the record, or replaces the stored one of the same video in place. */
    public void addDownloadMediaInfo(AliyunDownloadMediaInfo info) {
        ArrayList<AliyunDownloadMediaInfo> infos = getAllDownloadMediaInfo();
        // For example, with [A/HD, B/SD] stored, adding A/HD again sets index 0, while adding A/SD
        // appends a third record.
        int index = indexOf(infos, info);
        if (index >= 0) {
            infos.set(index, info);
        } else {
            infos.add(info);
        }
        save(infos);
    }

    /**
     * Records that are not stored are skipped. All the removals are saved in one write.
     */
    public void deleteAllDownloadInfo(List<AlivcDownloadMediaInfo> deleted) {
        ArrayList<AliyunDownloadMediaInfo> infos = getAllDownloadMediaInfo();
        for (AlivcDownloadMediaInfo item : deleted) {
            int index = indexOf(infos, item.getAliyunDownloadMediaInfo());
            if (index >= 0) {
                infos.remove(index);
            }
        }
        save(infos);
    }

    /**
     * Two records match when both vid and quality are equal, and two nulls count as equal. The
     * first match wins.
     */
    private static int indexOf(List<AliyunDownloadMediaInfo> infos, AliyunDownloadMediaInfo info) {
        for (int i = 0; i < infos.size(); i++) {
            AliyunDownloadMediaInfo stored = infos.get(i);
            if (equal(stored.getVid(), info.getVid()) && equal(stored.getQuality(), info.getQuality())) {
                return i;
            }
        }
        return -1;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * apply() writes in the background. A read that follows in the same process still sees the new
     * value.
     */
    private void save(List<AliyunDownloadMediaInfo> infos) {
        prefs.edit().putString(KEY_INFOS, gson.toJson(infos)).apply();
    }
}
