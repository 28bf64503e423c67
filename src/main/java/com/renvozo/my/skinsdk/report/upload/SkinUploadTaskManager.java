/*
 * Drives report uploads as a lazily created singleton with two worker threads: one serializes all
 * database work, the other runs the final report request. A new report is first saved with its
 * pictures, then start uploads each picture and saves each returned URL. When every picture
 * succeeds, the report is sent, and on success its rows are deleted. Reports still in the database
 * are picked up again when the instance is created.
 */
package com.renvozo.my.skinsdk.report.upload;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.database.DatabaseHelper;
import com.renvozo.my.skinsdk.report.ReportUploader;
import com.renvozo.my.skinsdk.util.MTLog;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffFileType;
import com.renvozo.puff.meitu.MPuff;
import com.renvozo.puff.meitu.MPuffBean;

import java.util.List;

/**
 * 上传任务管理类
 */
@Keep
public class SkinUploadTaskManager {
    /**
     * Only touched inside the startup scan, on the database thread.
     */
    private List<ReportUpload> mReportUploads;
    private HandlerThread mUploadHandlerThread;
    private Handler mUploadThreadHandler;
    private HandlerThread mDataBaseHandlerThread;
    private Handler mDataBaseThreadHandler;

    private MPuff mPuff;

    private SkinUploadTaskManager() {
        initPuff();
        mDataBaseHandlerThread = new HandlerThread("SkinSdk-DataBase");
        mDataBaseHandlerThread.start();
        mDataBaseThreadHandler = new Handler(mDataBaseHandlerThread.getLooper());

        mUploadHandlerThread = new HandlerThread("SkinSdk-Upload");
        mUploadHandlerThread.start();
        mUploadThreadHandler = new Handler(mUploadHandlerThread.getLooper());

        //初始化数据读取任务
        mDataBaseThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Initialising the database inside the first task on the database thread means
                // every later database task, including those from postUpload, runs after it,
                // because one looper handles them in order.
                DatabaseHelper.getInstance().init(MYSkin.getContext());
                //查询未上传的数据进行上传
                mReportUploads = DatabaseHelper.getInstance().getQueryAll(ReportUpload.class);
                //任务进行重新上传
                if (mReportUploads != null) {
                    for (ReportUpload report : mReportUploads) {
                        // Each saved report is resent with its saved pictures. Pictures that
                        // already hold a cloud URL are counted as done rather than uploaded again.
                        final List<ReportUploadPic> reportUploadPics = DatabaseHelper.getInstance().getQueryByWhere(ReportUploadPic.class, "reportId", new Object[]{report.getReportId()});
                        upload(report, reportUploadPics);
                    }
                }
            }
        });
    }

    /**
     * 初始化Puff相关
     */
    private void initPuff() {
        PuffConfig config = new PuffConfig.Builder(MYSkin.getContext())
                .isTestServer(MYSkin.isTest())
                .build();
        // Tokens are preloaded for the same module name and photo type that start later passes to
        // newPuffBean.
        mPuff = MPuff.newPuff(config);
        mPuff.preloadTokens("eve", PuffFileType.PHOTO, "", "");
    }

    public static SkinUploadTaskManager getInstance() {
        // The holder class is initialised on the first call, so the constructor, both threads and
        // the startup scan start then. JVM class initialisation ensures this happens once.
        return InstanceHolder.instance;
    }

    public void upload(ReportUpload report, List<ReportUploadPic> pics) {
        // Unlike postUpload, this writes nothing to the database and runs start on the caller's
        // thread, so the rows must already exist.
        start(report, pics);
    }

    /**
     * 新报告上传
     *
     * @param reportId 报告id
     * @param uid      用户id
     * @param pics     图片列表
     */
    public void postUpload(final String reportId, final String uid, final List<ReportUploadPic> pics) {
        mDataBaseThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                //数据存储到数据库
                ReportUpload report = new ReportUpload();
                report.setReportId(reportId);
                report.setUid(uid);
                // Rows are written before uploading starts, so an interrupted upload survives in
                // the database for the startup scan to resume.
                DatabaseHelper.getInstance().insert(report);
                DatabaseHelper.getInstance().insertAll(pics);

                start(report, pics);
            }
        });

    }

    /**
     * 上传开始方法
     *
     * @param pics   需要上传的图片列表
     */
    private void start(final ReportUpload report, final List<ReportUploadPic> pics) {
        // Both postUpload and the startup scan call this on the database thread.
        final PicUploadBatch uploadBatch = new PicUploadBatch(report, pics, mPuff);
        final UploadCallback callback = new UploadCallback() {
            @Override
            public void onPicUploaded(final ReportUploadPic pic) {
                //图片上传返回数据存储于数据库
                if (mDataBaseThreadHandler != null && pic != null) {
                    // Saving the new URL lets a later restart skip this picture.
                    mDataBaseThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DatabaseHelper.getInstance().update(pic);
                        }
                    });
                }
            }

            @Override
            public void onReportUploaded(final String reportId, final String uid, final String oriPicUrl, final String picsJson) {
                //上传服务器
                mUploadThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the upload thread so the server request does not block database
                        // work. If it returns false, the rows are kept and the next startup scan
                        // retries the report.
                        boolean result = ReportUploader.reportSkin(reportId, uid, oriPicUrl, picsJson);
                        MTLog.d("upload result = " + result);
                        if (result) {
                            //上传成功,删数据库数据
                            if (mDataBaseThreadHandler != null) {
                                mDataBaseThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DatabaseHelper.getInstance().delete(report);
                                        DatabaseHelper.getInstance().deleteList(pics);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        };

        // totalCount must be set before any upload is enqueued, or a quick completion would
        // compare against zero. Example with three pictures, one already uploaded: the count
        // reaches 1 here, the two listeners bring it to 2 and 3, and the call reaching 3 sends the
        // report. An empty list never enters the loop, so no report is sent.
        uploadBatch.totalCount = uploadBatch.pics.size();
        for (ReportUploadPic pic : uploadBatch.pics) {
            //已有网络路径的图片直接计为完成
            if (!TextUtils.isEmpty(pic.getCloudUrl())) {
                uploadBatch.reportIfComplete(uploadBatch.completedCount.incrementAndGet(), callback);
                continue;
            }
            MPuffBean bean = uploadBatch.puff.newPuffBean("eve", pic.getLocalPath(), PuffFileType.PHOTO, "", "");
            uploadBatch.puff.newCall(bean).enqueue(new PicPuffListener(uploadBatch, pic, callback));
        }
    }

    public void release() {
        if (mDataBaseThreadHandler != null) {
            // Pending tasks are removed before quitSafely, so queued database writes and report
            // requests are dropped rather than run.
            mDataBaseThreadHandler.removeCallbacksAndMessages(null);
        }

        if (mDataBaseHandlerThread != null) {
            mDataBaseHandlerThread.quitSafely();
        }

        if (mUploadThreadHandler != null) {
            mUploadThreadHandler.removeCallbacksAndMessages(null);
        }

        if (mUploadHandlerThread != null) {
            mUploadHandlerThread.quitSafely();
        }
    }

    static final class InstanceHolder {
        private static final SkinUploadTaskManager instance = new SkinUploadTaskManager();
    }
}
