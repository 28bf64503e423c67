/*
 * Wraps another OkHttp request body so that each chunk written to the network is counted and
 * reported as upload progress. writeTo puts a buffer over a counting forwarding sink around the
 * real sink, lets the wrapped body write into it, then flushes. Content length and media type come
 * straight from the wrapped body.
 */
package com.renvozo.my.skinsdk.http.base.body;

import com.renvozo.my.skinsdk.http.util.Logger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 带上传进度回调的请求体包装
 *
*/
public class ProgressRequestBody extends RequestBody {

    private static final String TAG = "a";

    private final RequestBody body;
    private final ProgressListener listener;

    public interface ProgressListener {
        void onProgress(long bytesWritten, long totalBytes);
    }

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            // These counters start at zero on every writeTo call, because wrapSink builds a new
            // forwarding sink each time.
            long totalBytes = 0L;
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                try {
                    super.write(source, byteCount);
                    // The total is fetched lazily on the first write; while contentLength returns
                    // 0 it is fetched again on later writes.
                    if (totalBytes == 0) {
                        totalBytes = contentLength();
                    }
                    bytesWritten += byteCount;
                    Logger.logger.debug(TAG, "sink : " + bytesWritten + "/" + totalBytes);
                    if (listener != null) {
                        listener.onProgress(bytesWritten, totalBytes);
                    }
                } catch (IllegalStateException e) {
                    // Runtime argument and state errors from the sink are rethrown as IOException,
                    // so OkHttp handles them like a transport failure.
                    throw new IOException(e.getMessage());
                } catch (IllegalArgumentException e) {
                    throw new IOException(e.getMessage());
                }
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
        body.writeTo(bufferedSink);
        // Flushing pushes bytes still held in the Okio buffer through the counting sink, so the
        // final progress report happens before writeTo returns.
        bufferedSink.flush();
    }
}
