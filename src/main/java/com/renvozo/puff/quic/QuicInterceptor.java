/*
 * While enabled, sends each call through the shared Cronet engine and blocks for the result;
 * otherwise it passes the request down the chain unchanged. executeQuic copies the request's URL
 * and headers, plus any body's content type and bytes, into a Cronet request, starts it, and waits
 * on a new QuicCallback. The executor given to setExecutorService is passed to Cronet for the
 * callbacks and for the upload provider.
 */
package com.renvozo.puff.quic;

import com.renvozo.puff.log.PLog;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import l.a0;
import l.c0;
import l.d0;
import l.j0;
import l.j_2;
import l.k0;

import m.c_2;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataProviders;
import org.chromium.net.UrlRequest;
import org.chromium.net.impl.CronetExceptionImpl;

public class QuicInterceptor implements c0 {
    /**
     * Holds the upload provider of the most recent call that had a body, so QuicCallback can close
     * it on success; a later call without a body leaves the earlier provider here.
     */
    private UploadDataProvider mDataProvider;
    private ExecutorService mExecutorService;
    /**
     * Defaults to true, so calls go through Cronet until setQuicEnable(false) is called.
     */
    private boolean mQuicIntercept = true;
    public static final String CONSTANT_QUIC = "quic";

    private k0 executeQuic(j_2 call) throws IOException {
        String url = call.request().h().toString();
        PLog.debug("QuicInterceptor executeQuic url = " + url);
        QuicCallback quicCallback = new QuicCallback(this, call);
        UrlRequest.Builder requestBuilder = CronetNetworkManager.getCronetEngine()
                .newUrlRequestBuilder(url, quicCallback, mExecutorService).a().a(call.request().e());
        a0 headers = call.request().c();
        int size = headers.d();
        for (int i = 0; i < size; i++) {
            requestBuilder.a(headers.a(i), headers.b(i));
        }
        j0 requestBody = call.request().a();
        if (requestBody != null) {
            d0 mediaType = requestBody.contentType();
            if (mediaType != null) {
                requestBuilder.a("Content-Type", mediaType.toString());
            }
            // The whole body is written into memory and turned into one byte array before the
            // upload starts.
            c_2 body = new c_2();
            requestBody.writeTo(body);
            UploadDataProvider uploadDataProvider = UploadDataProviders.a(body.readByteArray());
            mDataProvider = uploadDataProvider;
            requestBuilder.a(uploadDataProvider, mExecutorService);
        }
        requestBuilder.b().d();
        quicCallback.markStartTime();
        try {
            return quicCallback.getResponse();
        } catch (Throwable throwable) {
            PLog.warn(throwable);
            throw new CronetExceptionImpl("execute quic failed:" + throwable.getMessage(), throwable);
        }
    }

    void closeUploadStream() {
        if (mDataProvider != null) {
            try {
                mDataProvider.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public k0 intercept(c0.a_2 chain) throws IOException {
        if (mQuicIntercept) {
            return executeQuic(chain.call());
        } else {
            return chain.a(chain.request());
        }
    }

    public void setExecutorService(ExecutorService executorService) {
        mExecutorService = executorService;
    }

    public void setQuicEnable(boolean quicEnable) {
        mQuicIntercept = quicEnable;
    }
}
