/*
 * Handles the outcome of one picture's upload and feeds it back into the shared PicUploadBatch. A
 * successful reply stores the returned URL on the picture and passes the picture to the callback
 * to be saved. Any other outcome marks the whole batch failed.
 */
package com.renvozo.my.skinsdk.report.upload;

import android.text.TextUtils;

import com.renvozo.my.skinsdk.util.MTLog;
import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.utils.PuffStatics;

final class PicPuffListener implements Puff.Callback {
    final PicUploadBatch batch;
    final ReportUploadPic pic;
    final UploadCallback callback;

    PicPuffListener(PicUploadBatch batch, ReportUploadPic pic, UploadCallback callback) {
        this.batch = batch;
        this.pic = pic;
        this.callback = callback;
    }

    @Override
    public void onUploadRetryWhenFailed(int i) {

    }

    @Override
    public void onStarted(PuffBean puffBean) {

    }

    @Override
    public void onProgress(String s, long l, double v) {

    }

    @Override
    public void onComplete(Puff.Response response, PuffStatics puffStatics) {
        boolean success = response != null && response.isSuccess();
        if (success) {
            try {
                // The URL is read from the reply's data field. An empty value, or a read that
                // throws, is treated as a failure, just like an unsuccessful response.
                String url = response.response.getString("data");
                if (!TextUtils.isEmpty(url)) {
                    MTLog.d(url);
                    pic.setCloudUrl(url);
                    if (callback != null) {
                        callback.onPicUploaded(pic);
                    }
                } else {
                    batch.failed = true;
                }
            } catch (Exception e) {
                batch.failed = true;
                e.printStackTrace();
            }

        } else {
            batch.failed = true;
        }

        // The count is bumped on every path, so the batch still reaches its total when some
        // pictures fail. Because failed is set before this point, the check made by this same call
        // already sees the failure.
        int completedCount = batch.completedCount.incrementAndGet();
        batch.reportIfComplete(completedCount, callback);
    }

    @Override
    public void quicReportOnFailOver(PuffStatics puffStatics) {

    }
}
