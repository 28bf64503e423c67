/*
 * Sends upload requests through one OkHttpClient built with the server's timeouts and turns each
 * answer into a Puff.Response. post() sends bytes as a raw body, and multipartPost() builds a form
 * of the fields plus a "file" part. Both wrap their body in CountingBody for progress and
 * cancellation, then go through send(), which adds the headers, runs the call synchronously and
 * classifies the answer. Only a 200 with a JSON object body gives a success response. Anything
 * else becomes an error with the HTTP status, or, when an IOException is thrown, with PuffError's
 * network code or the cancel response.
 */
package com.renvozo.puff.uploader.library.net;

import com.renvozo.puff.Puff;
import com.renvozo.puff.error.PuffError;
import com.renvozo.puff.log.PLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.json.JSONObject;

/**
 * PuffClient over OkHttp, with the server's timeouts. Cancellation is polled while the body is
 * written; a failure without an HTTP answer becomes an error response with PuffError's code.
 */
public class PuffHttpClient extends PuffClient {

    private final OkHttpClient mOkHttpClient;

    public PuffHttpClient(Puff.Server server, boolean quicEnable) {
        // QUIC uploads need the Cronet engine, which this build does not carry: every request goes by HTTP.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(server.getConnectTimeoutMillis(), TimeUnit.MILLISECONDS)
                .writeTimeout(server.getWriteTimeoutMillis(), TimeUnit.MILLISECONDS)
                .readTimeout(server.getWriteTimeoutMillis(), TimeUnit.MILLISECONDS)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    @Override
    public Puff.Response post(String url, PostParams params, CancelSignal cancelSignal, BytesWrittenCallback callback) {
        // Only params.data goes into the raw body; params.file is read by multipartPost alone.
        RequestBody body = RequestBody.create(MediaType.parse(params.mimeType), params.data);
        return send(url, params, new CountingBody(body, cancelSignal, callback), cancelSignal);
    }

    @Override
    public Puff.Response multipartPost(String url, PostParams params, CancelSignal cancelSignal, BytesWrittenCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each field value is sent as its String.valueOf text, so a null value goes out as the
        // text "null".
        for (Map.Entry<String, Object> field : params.fields.entrySet()) {
            builder.addFormDataPart(field.getKey(), String.valueOf(field.getValue()));
        }
        MediaType type = MediaType.parse(params.mimeType);
        // The file part streams from params.file when it is set and falls back to params.data
        // otherwise.
        RequestBody file = params.file != null ? RequestBody.create(type, params.file) : RequestBody.create(type, params.data);
        builder.addFormDataPart("file", params.filename, file);
        // The whole form is wrapped, so progress counts boundaries and field parts as well as the
        // file bytes.
        return send(url, params, new CountingBody(builder.build(), cancelSignal, callback), cancelSignal);
    }

    private Puff.Response send(String url, PostParams params, RequestBody body, CancelSignal cancelSignal) {
        Request.Builder request = new Request.Builder().url(url).post(body);
        for (Map.Entry<String, String> header : params.headers.entrySet()) {
            // Headers with null values are skipped. header() replaces any earlier value under the
            // same name.
            if (header.getValue() != null) {
                request.header(header.getKey(), header.getValue());
            }
        }
        Call call = mOkHttpClient.newCall(request.build());
        // execute() blocks the calling thread, and try-with-resources closes the response on every
        // path.
        try (Response response = call.execute()) {
            // The body is read before the status is looked at, so an error answer keeps its text
            // as the error message.
            String text = response.body() == null ? "" : response.body().string();
            if (params.statics != null) {
                params.statics.httpCode = response.code();
            }
            JSONObject json = null;
            // A body that is not a JSON object leaves json null, which turns even a 200 into an
            // error response; an empty 200 answer fails this way.
            try {
                json = new JSONObject(text);
            } catch (Exception e) {
                PLog.debug("upload answer is not JSON: %s", text);
            }
            Puff.Response result;
            if (response.code() == 200 && json != null) {
                result = new Puff.Response(200, json);
            } else {
                result = new Puff.Response(new Puff.Error("upload", text, response.code()));
            }
            // The request id and all headers are copied onto success and error responses alike.
            result.requestId = response.header("X-Reqid");
            result.headers.putAll(response.headers().toMultimap());
            return result;
        } catch (IOException e) {
            // A cancel surfaces here as an IOException, either from CountingBody's write or from
            // OkHttp. Checking the signal reports it as the cancel response rather than as a
            // network failure code.
            if (cancelSignal != null && cancelSignal.isCancelled()) {
                return PuffError.cancelResponse();
            }
            PLog.warn(e);
            return new Puff.Response(new Puff.Error("upload", e.toString(), PuffError.statusCodeByThrowable(e)));
        }
    }

    /**
     * Reports the bytes written and stops the write once the call is cancelled.
     */
    private static final class CountingBody extends RequestBody {
        private final RequestBody mBody;
        private final CancelSignal mCancelSignal;
        private final BytesWrittenCallback mCallback;

        CountingBody(RequestBody body, CancelSignal cancelSignal, BytesWrittenCallback callback) {
            mBody = body;
            mCancelSignal = cancelSignal;
            mCallback = callback;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The forwarding sink sits between the buffered sink the body writes into and OkHttp's
            // sink, so write() sees the data as that buffer emits it.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Checking before each write lets a cancel stop the upload partway through the
                    // body; the thrown IOException lands in send()'s catch.
                    if (mCancelSignal != null && mCancelSignal.isCancelled()) {
                        throw new IOException("cancelled");
                    }
                    super.write(source, byteCount);
                    // The count is cumulative over this body: writes of 8192 and then 4000 bytes
                    // report 8192 and then 12192.
                    written += byteCount;
                    if (mCallback != null) {
                        mCallback.onWrite(written);
                    }
                }
            });
            mBody.writeTo(counting);
            // flush() pushes out what is still held in the counting buffer, so those bytes are
            // sent and the final count is reported.
            counting.flush();
        }
    }
}
