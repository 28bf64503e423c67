/*
 * Uploads through a PuffUploader built from the server at init, which must run before startUpload.
 * Each upload first adds a default User-Agent header, then runs synchronously with adapters that
 * poll the call for cancellation and turn written bytes into progress capped below completion. A
 * successful upload is finally reported as 100 percent.
 */
package com.renvozo.puff.uploader.wrapper;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffCall;
import com.renvozo.puff.PuffConfig;
import com.renvozo.puff.PuffOption;
import com.renvozo.puff.uploader.library.PuffUploader;
import com.renvozo.puff.uploader.library.net.PuffClient;
import com.renvozo.puff.uploader.library.net.PuffHttpClient;

import java.util.Map;

import okhttp3.OkHttpClient;

public class MeituUploader2 implements IPuffUploader {
    public static final String NAME = "mtyun";
    private PuffUploader mPuffUploader;
    private Puff.Server mServer;

    public MeituUploader2() {
    }

    /**
     * The User-Agent header is added only when absent, so a caller-set value wins; the option's
     * map is changed in place and must be non-null and writable.
     */
    private void fillCommonParams(PuffCall puffCall) {
        PuffOption puffOption = puffCall.getPuffBean().getPuffOption();
        Map<String, String> headers = puffOption.getExtraHeaders();
        if(!headers.containsKey("User-Agent")) {
            String userAgent = puffOption.getUserAgent();
            headers.put("User-Agent", userAgent);
        }
    }

    @Override
    public Puff.Server getServer() {
        return this.mServer;
    }

    /**
     * The uploader takes the config's QUIC flag; the listener is called only when the client is a
     * PuffHttpClient.
     */
    @Override
    public void init(Puff.Server server, PuffConfig globalConfig, final IOnInitOkHttpClientListener onInitOkHttpClientListener) throws Exception {
        this.mPuffUploader = PuffUploader.newPuffUploader(server, globalConfig.enableQuic);
        this.mServer = server;
        if(onInitOkHttpClientListener != null) {
            PuffClient client = this.mPuffUploader.getPuffClient();
            if(client instanceof PuffHttpClient) {
                PuffHttpClient httpClient = (PuffHttpClient)client;
                OkHttpClient okHttpClient = httpClient.getOkHttpClient();
                onInitOkHttpClientListener.onInitOkHttpClient(this, okHttpClient);
            }
        }

    }

    @Override
    public Puff.Response startUpload(PuffCall puffCall) throws Exception {
        // Headers are filled before the upload so they go out with the request.
        this.fillCommonParams(puffCall);
        Puff.Response response = this.mPuffUploader.upload(this.mServer, puffCall.getGlobalConfig(), puffCall.getPuffBean(), puffCall.getStatics(), puffCall.getCurrentToken(), new CancelSignal(puffCall), new ProgressCallback(puffCall), puffCall.getCallback());
        // Progress from ProgressCallback stops at 95 percent, so 100 percent, with the file size
        // as bytes, is reported only here after success.
        if(response != null && response.isSuccess() && puffCall.getCallback() != null) {
            PuffBean puffBean = puffCall.getPuffBean();
            Puff.Token token = puffCall.getCurrentToken();
            puffCall.getCallback().onProgress(token.key, puffBean.getFileSize(), 100.0D);
        }

        return response;
    }

    private static class CancelSignal implements PuffClient.CancelSignal {
        private PuffCall puffCall;

        public CancelSignal(PuffCall puffCall) {
            this.puffCall = puffCall;
        }

        @Override
        public boolean isCancelled() {
            return this.puffCall.isCancelled();
        }
    }

    private static class ProgressCallback implements PuffClient.BytesWrittenCallback {
        private PuffCall puffCall;

        public ProgressCallback(PuffCall puffCall) {
            this.puffCall = puffCall;
        }

        @Override
        public void onWrite(long bytesWritten) {
            long fileSize = this.puffCall.getPuffBean().getFileSize();
            double currentProgress = this.puffCall.getPuffBean().getProgress();
            double percent;
            // A nonzero stored progress is used as is; otherwise 500 of 2000 bytes gives 0.25,
            // reported as 25.0.
            if(fileSize > 0L && currentProgress == 0.0D && bytesWritten > 0L) {
                currentProgress = (double)bytesWritten / (double)fileSize;
            }

            percent = currentProgress;
            // For example, 1980 of 2000 bytes (0.99) reports 95.0.
            if(currentProgress >= 0.95D) {
                percent = 0.95D;
            }

            this.puffCall.getStatics().bytesWritten = bytesWritten;
            Puff.Token token = this.puffCall.getCurrentToken();
            if(this.puffCall.getCallback() != null && token != null) {
                this.puffCall.getCallback().onProgress(token.key, bytesWritten, percent * 100.0D);
            }

        }
    }
}
