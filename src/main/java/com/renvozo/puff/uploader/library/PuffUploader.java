/*
 * Base for uploaders: the factory returns the implementation that dispatches by file size, and
 * subclasses supply the client and the upload. The shared retry rule and the default network wait
 * live here.
 */
package com.renvozo.puff.uploader.library;

import android.support.annotation.Nullable;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.PuffUrlDeque;
import com.renvozo.puff.error.PuffError;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.quic.CronetNetworkManager;
import com.renvozo.puff.uploader.library.net.PuffClient;
import com.renvozo.puff.uploader.library.utils.NetworkUtils;
import com.renvozo.puff.utils.PuffStatics;

/**
 * <p>描述：抽象的上传器</p>
 */
public abstract class PuffUploader {

    public static PuffUploader newPuffUploader(Puff.Server server, boolean enableQuic){
        return new PuffUploaderImpl(server, enableQuic);
    }

    public abstract PuffClient getPuffClient();

    public abstract Puff.Response upload(Puff.Server server, @Nullable PuffConfig puffConfig, PuffBean bean, PuffStatics statics, Puff.Token token,
                                         PuffClient.CancelSignal cancelSignal, PuffClient.BytesWrittenCallback callback, Puff.Callback puffCallback) throws Exception;


    /**
     * Retries only while the cancel signal exists and is not cancelled. A null response always
     * retries, even with no backup URL. Any other response retries only for a broken network, a
     * server error, 200, 403, 404, 406 or a QUIC Cronet error, and only if urlDeque has a backup
     * after lastUrl.
     */
    public boolean isShouldUploadRetry(Puff.Response resp, PuffClient.CancelSignal cancelSignal, String lastUrl, PuffUrlDeque<String> urlDeque) {
        if (cancelSignal == null || cancelSignal.isCancelled()) {
            return false;
        }
        if (resp != null) {
            int statusCode = resp.statusCode;
            return (PuffError.isNetworkBroken(statusCode) || PuffError.isServerError(statusCode)
                    || statusCode == 200 || statusCode == 403
                    || statusCode == 404 || statusCode == 406
                    || CronetNetworkManager.isQuicCronetError(resp))
                    && urlDeque.hasAvailableBackupUrl(lastUrl);
        } else {
            return true;
        }
    }

    public static class NetworkReadyHandelr implements PuffOption.NetworkReadyHandler {

        @Override
        public void waitUntilNetworkReady() {
            // Polls up to 6 times at 500 ms, so it blocks the calling thread for at most about 3
            // seconds, and returns without signalling whether the network came back.
            if (NetworkUtils.isNetWorkReady()) {
                return;
            }
            //每隔 500ms，重试 6 次
            for (int i = 0; i < 6; i++) {
                try {
                    Thread.sleep(500);
                } catch (Throwable throwable) {
                    PLog.warn(throwable);
                }

                if (NetworkUtils.isNetWorkReady()) {
                    return;
                }
            }
        }
    }
}
