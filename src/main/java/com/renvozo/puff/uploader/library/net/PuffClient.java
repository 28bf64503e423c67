package com.renvozo.puff.uploader.library.net;

import com.renvozo.puff.Puff;
import com.renvozo.puff.utils.PuffStatics;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the upload requests: a raw body (chunk stages) or a multipart form (form upload).
 */
public abstract class PuffClient {

    public abstract Puff.Response post(String url, PostParams params, CancelSignal cancelSignal, BytesWrittenCallback callback);

    public abstract Puff.Response multipartPost(String url, PostParams params, CancelSignal cancelSignal, BytesWrittenCallback callback);

    public interface CancelSignal {
        boolean isCancelled();
    }

    public interface BytesWrittenCallback {
        void onWrite(long bytesWritten);
    }

    /**
     * The body is the file or, without one, the bytes; fields and filename are for the multipart form.
     */
    public static class PostParams {
        public final File file;
        public final byte[] data;
        public final long totalSize;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, Object> fields = new HashMap<>();
        public String filename;
        public String mimeType;
        public PuffStatics statics;

        public PostParams(File file, byte[] data, long totalSize) {
            this.file = file;
            this.data = data;
            this.totalSize = totalSize;
        }
    }
}
