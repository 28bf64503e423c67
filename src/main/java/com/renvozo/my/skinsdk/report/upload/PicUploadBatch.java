/*
 * Holds the shared state of one report's picture uploads. SkinUploadTaskManager.start sets
 * totalCount and counts pictures that already have a URL, and each PicPuffListener counts its own
 * finish. The call that reaches the total runs reportIfComplete, which sends the report only if no
 * picture failed.
 */
package com.renvozo.my.skinsdk.report.upload;

import com.renvozo.puff.meitu.MPuff;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存一批图片正在上传中的状态参数
 */
final class PicUploadBatch {
    List<ReportUploadPic> pics;
    int totalCount;
    /**
     * Atomic so that concurrent completions each get a distinct count, and exactly one of them
     * sees the total.
     */
    AtomicInteger completedCount = new AtomicInteger(0);
    boolean failed = false;
    MPuff puff;
    private ReportUpload report;

    PicUploadBatch(ReportUpload report, List<ReportUploadPic> pics, MPuff puff) {
        this.report = report;
        this.pics = pics;
        this.puff = puff;
    }

    /**
     * 判定是否全部上传完成
     */
    final void reportIfComplete(int completedCount, UploadCallback callback) {
        if (completedCount == totalCount && !failed && callback != null) {
            JSONObject picUrlsJson = new JSONObject();

            String oriPicUrl = "";
            // The picture keyed ori_pic is sent as its own argument, and every other picture
            // becomes a key-to-URL pair. For example, keys ori_pic, a and b give oriPicUrl from
            // the first and picsJson {"a":url,"b":url}. If a key repeats, its last URL wins.
            for (ReportUploadPic pic : pics) {
                if ("ori_pic".equals(pic.getKey())) {
                    oriPicUrl = pic.getCloudUrl();
                    continue;
                }

                try {
                    picUrlsJson.put(pic.getKey(), pic.getCloudUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            final String picsJson = picUrlsJson.toString();
            callback.onReportUploaded(report.getReportId(), report.getUid(), oriPicUrl, picsJson);
        }
    }
}
