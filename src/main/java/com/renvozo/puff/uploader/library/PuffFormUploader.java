/*
 * Uploads a whole file in one multipart POST and fails over across the URL stack of token.server.
 * upload builds the form from the bean's option and the token and posts it to the top URL. On a
 * failure with a backup URL left, checkFailedAndTryBackup may wait for the network, then re-enters
 * upload with the failed URL so that the next valid one is chosen. Every attempted URL is appended
 * to statics.domainList, and a status of 614 is raised as FileExistsException.
 */
package com.renvozo.puff.uploader.library;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.error.FileExistsException;
import com.renvozo.puff.error.PuffError;
import com.renvozo.puff.log.PLog;
import com.renvozo.puff.uploader.library.net.PuffClient;
import com.renvozo.puff.uploader.library.utils.NetworkUtils;
import com.renvozo.puff.utils.PuffStatics;

import upload.sdk.common.utils.Crc32;

import java.io.File;
import java.io.IOException;

public class PuffFormUploader extends PuffUploader {

    private final PuffClient mPuffClient;
    private final Puff.Server mServer;

    public PuffFormUploader(Puff.Server server, PuffClient uploadClient){
        mPuffClient = uploadClient;
        mServer = server;
    }

    @Override
    public PuffClient getPuffClient() {
        return mPuffClient;
    }


    @Override
    public Puff.Response upload(Puff.Server server, @Nullable PuffConfig config, PuffBean puff, PuffStatics statics, Puff.Token token, final PuffClient.CancelSignal cancelSignal, PuffClient.BytesWrittenCallback callback, Puff.Callback callbackDelegate) throws Exception {
        return upload(puff, statics, token, cancelSignal, callback, null);
    }

    private Puff.Response upload(PuffBean puff, PuffStatics statics, Puff.Token token, final PuffClient.CancelSignal cancelSignal,
                                     PuffClient.BytesWrittenCallback callback, String lastUrl) throws Exception {
        final PuffClient.PostParams uploadParams = createPostParams(puff, token, statics);

        Puff.Server targetServer = token.server;
        // With no previous URL this is the first attempt and takes the top of the stack; on a
        // retry it asks the stack for the next valid URL after the one that just failed.
        final String url = TextUtils.isEmpty(lastUrl) ? targetServer.serverUrlStack.peekServerUrl()
                : targetServer.serverUrlStack.findNextValidUrl(lastUrl);

        statics.domainList.add(url);

        Puff.Response response = mPuffClient.multipartPost(url, uploadParams, cancelSignal, callback);
        // Failover is attempted only when another URL remains, so a failure on the last URL of the
        // stack is returned unchanged.
        if (!response.isSuccess() && targetServer.serverUrlStack.hasAvailableBackupUrl(url)) {
            response = checkFailedAndTryBackup(response, puff, statics, token, cancelSignal, callback, url);
        }

        // Status 614 reaches the caller as FileExistsException instead of as a response.
        if (response != null && response.statusCode == 614){
            throw new FileExistsException();
        }
        return response;
    }

    private Puff.Response checkFailedAndTryBackup(Puff.Response response, PuffBean puff, PuffStatics statics, Puff.Token token, PuffClient.CancelSignal cancelSignal, PuffClient.BytesWrittenCallback callback, String lastUrl)
            throws Exception {
        PuffOption puffOption = puff.getPuffOption();

        // When the failure looks like a broken network and the device reports no connectivity,
        // this waits using the option's handler, or the default polling one. If the device is
        // still offline the response is returned and no other domain is tried.
        if (response != null && PuffError.isNetworkBroken(response.statusCode) && !NetworkUtils.isNetWorkReady()) {
            PuffOption.NetworkReadyHandler networkReadyHandler = puffOption.readyHandler;
            if (networkReadyHandler == null) {
                networkReadyHandler = new PuffUploader.NetworkReadyHandelr();
            }
            networkReadyHandler.waitUntilNetworkReady();
            //若网络仍不好，则不change domain
            if (!NetworkUtils.isNetWorkReady()) {
                return response;
            }
        }

        if (isShouldUploadRetry(response, cancelSignal, lastUrl, token.server.serverUrlStack)) {
            boolean isQuicUrl = token.server.isQuicUrl(lastUrl);
            // The failover is reported on a copy of statics, and quicFailOver is cleared on the
            // original before the recursive attempt.
            statics.newCopy().quicReportOnFailOver(isQuicUrl, response);
            statics.quicFailOver = false;
            response = upload(puff, statics, token, cancelSignal, callback, lastUrl);
        }
        return response;
    }

    private PuffClient.PostParams createPostParams(PuffBean puff, Puff.Token token, PuffStatics statics) {
        PuffOption puffOption = puff.getPuffOption();

        File file = new File(puff.getFilePath());
        final PuffClient.PostParams uploadParams = new PuffClient.PostParams(file, null, file.length());
        uploadParams.statics = statics;
        uploadParams.headers.putAll(puffOption.getExtraHeaders());

        // filename is reassigned from the file name a few lines below, so only the key field
        // carries token.key.
        if (!TextUtils.isEmpty(token.key)) {//有 key，用 key 上传
            uploadParams.fields.put("key", token.key);
            uploadParams.filename = token.key;
        }

        uploadParams.filename = file.getName();

        uploadParams.fields.put("token", token.token);
        uploadParams.fields.putAll(puffOption.getExtraFields());
        // The checksum covers the whole file on disk and is sent as a decimal string field.
        String crc32 = calCrc32(file, null);
        uploadParams.fields.put("crc32", crc32);

        uploadParams.mimeType = puffOption.mimeType;
        if(TextUtils.isEmpty(uploadParams.mimeType)){
            uploadParams.mimeType = "application/octet-stream";
        }

        return uploadParams;
    }


    /**
     * Computes the checksum from the file when one is given, otherwise from data; an IOException
     * is logged and yields "0".
     */
    private String calCrc32(File file, byte[] data) {
        long crc = 0;
        try {
            if (file != null) {
                crc = Crc32.file(file);
            } else {
                crc = Crc32.bytes(data);
            }
        } catch (IOException e) {
            PLog.warn(e);
        }
        return String.valueOf(crc);
    }
}
