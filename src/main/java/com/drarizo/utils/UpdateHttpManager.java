/*
 * Sends the update check's requests through one shared OkHttp client, and each outcome reaches the
 * caller's callback later from OkHttp's dispatcher thread. asyncGet and asyncPost differ only in
 * where the parameters go. Both hand the request to enqueue, which passes a successful body on as
 * a string and anything else as an error text. download instead streams the body into
 * path/fileName in chunks, reports progress after each chunk and hands over the finished file.
 */
package com.drarizo.utils;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The update check's HTTP: GET with the parameters in the query, POST as a form, and the download of the new apk to a
 * file, with OkHttp.
 */
public class UpdateHttpManager implements HttpManager {
    /**
     * A single client for every call, so all requests share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException for a url it cannot parse, in the caller's
        // thread and before anything is queued; addQueryParameter percent-encodes each name and
        // value.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        // The form body is sent as application/x-www-form-urlencoded, with the map's entries in
        // its iteration order.
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // This runs in the caller's thread before the request is queued; every later callback
        // comes from OkHttp's thread.
        callback.onBefore();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A status outside 200 to 299 closes the body unread and reports the code and
                // reason, for example "404 Not Found".
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError(response.code() + " " + response.message());
                    return;
                }
                File file = new File(path, fileName);
                // This is -1 when the server sends no length, and progress then stays 0 for the
                // whole download.
                long total = response.body().contentLength();
                // The try-with-resources closes both the body stream and the file on success and
                // on failure; an existing file at that path is overwritten.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // For example, 16384 of 65536 bytes gives 0.25; there is one call per
                        // chunk read.
                        callback.onProgress(total > 0 ? (float) done / total : 0f, total);
                    }
                    // This is reached only after the last chunk is written.
                    callback.onResponse(file);
                } catch (IOException e) {
                    // A read or write error midway is reported as text, and the partly written
                    // file stays on disk.
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    private static void enqueue(Request request, final Callback callBack) {
        // Written out in full because inside this class the plain name Callback means the
        // HttpManager's callback type.
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() buffers the whole body in memory as text and closes the response.
                    callBack.onResponse(response.body().string());
                } else {
                    response.close();
                    callBack.onError(response.code() + " " + response.message());
                }
            }
        });
    }
}
