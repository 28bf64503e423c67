/*
 * Receives Cronet callbacks for one request and turns them into a k0 delivered through a future.
 * onResponseStarted builds the k0 from the response headers, the negotiated protocol and the
 * call's request, then hands a 64 KiB direct buffer to the request. Each onReadCompleted appends
 * the chunk to mBuffer and hands the cleared buffer back. onSucceeded attaches the gathered bytes
 * as the body, completes the future and closes the interceptor's upload stream. onFailed completes
 * the future exceptionally, and getResponse blocks until one of the two happens.
 */
package com.renvozo.puff.quic;

import android.annotation.SuppressLint;
import android.os.Build;

import com.renvozo.puff.log.PLog;
import com.renvozo.puff.utils.CompletableLikeFuture;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import l.a0;
import l.d0;
import l.g0;
import l.j_2;
import l.k0;
import l.l0;
import l.n0;
import l.n_2;
import l.x;
import l.z;

import m.c_2;
import m.f_2;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public class QuicCallback extends UrlRequest.Callback {
    private c_2 mBuffer;
    private k0 mResponse;
    /**
     * Taken when the callback object is created, just before the request is built, and used as the
     * request-sent time of the response.
     */
    private long mSendRequestMillis = System.currentTimeMillis();
    private QuicInterceptor mIntercept;
    /**
     * Exactly one of these two futures is non-null, picked by API level in the constructor; every
     * completion and every get checks mResponseFuture first.
     */
    private CompletableFuture<k0> mResponseFuture;
    private CompletableLikeFuture<k0> mResponseLikeFuture;
    /**
     * One direct buffer of 64 × 1024 = 65,536 bytes is reused for every read.
     */
    private ByteBuffer mByteBuffer;
    /**
     * Set after the request is started and used only for the latency figure logged in onSucceeded.
     */
    private long mRequestStartTime;
    private j_2 mCall;

    @SuppressLint("NewApi")
    public QuicCallback(QuicInterceptor quicInterceptor, j_2 call) {
        mIntercept = quicInterceptor;
        mCall = call;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mResponseFuture = new CompletableFuture<>();
        } else {
            mResponseLikeFuture = new CompletableLikeFuture<>();
        }
        mByteBuffer = ByteBuffer.allocateDirect(64 * 1024);
        mBuffer = new c_2();
    }

    /**
     * Reads the private eventListener field of class l.h0 from the call by reflection. Any
     * failure, such as a missing class or field or a call of another class, returns null, and the
     * listener notification is then skipped.
     */
    private x obtainEventListenerField(j_2 call) {
        x eventListener = null;
        try {
            Class<?> clazz = Class.forName("l.h0");
            Field eventListenerField = clazz.getDeclaredField("eventListener");
            eventListenerField.setAccessible(true);
            eventListener = (x) eventListenerField.get(call);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventListener;
    }

    /**
     * Blocks the calling thread until onSucceeded or onFailed completes the future; a failure is
     * thrown as the future's exception.
     */
    public k0 getResponse() throws Throwable {
        if (mResponseFuture != null) {
            return mResponseFuture.get();
        } else {
            return mResponseLikeFuture.get();
        }
    }

    public void markStartTime() {
        mRequestStartTime = System.nanoTime();
    }

    @Override
    @SuppressLint("NewApi")
    public void onFailed(UrlRequest request, UrlResponseInfo info,
                         CronetException error) {
        PLog.debug("QuicInterceptor onFailed %s", error);
        if (mResponseFuture != null) {
            mResponseFuture.completeExceptionally(error);
        } else {
            mResponseLikeFuture.completeExceptionally(error);
        }
    }

    @Override
    public void onReadCompleted(UrlRequest request, UrlResponseInfo info,
                                ByteBuffer byteBuffer) throws Exception {
        PLog.debug("QuicInterceptor onReadCompleted ***** " + byteBuffer);
        ((Buffer) byteBuffer).flip();
        mBuffer.write(byteBuffer);
        ((Buffer) byteBuffer).clear();
        request.a(byteBuffer);
    }

    @Override
    public void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
        PLog.debug("QuicInterceptor onRedirectReceived");
        request.b();
    }

    @Override
    public void onResponseStarted(UrlRequest request, UrlResponseInfo urlResponseInfo) {
        // Protocol defaults to HTTP_1_1 and becomes QUIC whenever the lowercased negotiated value
        // contains "quic".
        String negotiated = urlResponseInfo.e().toLowerCase();
        PLog.debug("QuicInterceptor onResponseStarted protocol = [" + negotiated + "]");
        g0 protocol = g0.HTTP_1_1;
        if (negotiated.contains(QuicInterceptor.CONSTANT_QUIC)) {
            protocol = g0.QUIC;
        }
        // The handshake uses the fixed values TLS_1_3 and n_2.Q with two empty lists rather than
        // anything read from the connection.
        z handshake = z.a(n0.TLS_1_3, n_2.Q,
                new ArrayList<>(), new ArrayList<>());
        a0.a_2 headerBuilder = new a0.a_2();
        for (Map.Entry<String, String> header : urlResponseInfo.b()) {
            headerBuilder.a(header.getKey(), header.getValue());
        }
        a0 headers = headerBuilder.a();
        mResponse = new k0.a_2()
                .a(handshake)
                .b(mSendRequestMillis)
                .a(System.currentTimeMillis())
                .a(protocol)
                .a(mCall.request())
                .a(urlResponseInfo.c())
                .a(urlResponseInfo.d())
                .a(headers)
                .a();
        // Reports the headers-only response to the call's event listener when reflection finds
        // one.
        x eventListener = obtainEventListenerField(mCall);
        if (eventListener != null) {
            eventListener.a(mCall, mResponse);
        }
        // Hands over the shared direct buffer; onReadCompleted later receives it filled.
        request.a(mByteBuffer);
    }

    @Override
    @SuppressLint("NewApi")
    public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        long requestEndTime = System.nanoTime();
        PLog.debug("QuicInterceptor onSucceeded statusCode is "
                + info.c() + ", total received bytes is "
                + info.g() + ", latency is " + (requestEndTime - mRequestStartTime));
        // With no content-type header, the body gets a null media type.
        String contentType = mResponse.a("content-type");
        d0 contentTypeOrNull = null;
        if (contentType != null) {
            contentTypeOrNull = d0.b(contentType);
        }
        // Drains every byte gathered across all reads; a response with no content gives an empty
        // body.
        f_2 read = mBuffer.readByteString();
        PLog.debug("QuicInterceptor onSucceeded content-type: %s, %d", contentType, read.j());
        l0 body = l0.create(contentTypeOrNull, read.m());
        // Rebuilds the response with the body, replacing the headers-only instance made in
        // onResponseStarted.
        mResponse = mResponse.l().a(body).a();
        if (mResponseFuture != null) {
            mResponseFuture.complete(mResponse);
        } else {
            mResponseLikeFuture.complete(mResponse);
        }
        // Reached only on success; onFailed does not call closeUploadStream.
        mIntercept.closeUploadStream();
    }
}
