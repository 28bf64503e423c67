/*
 * Sends one POST of JSON bytes over HttpURLConnection and turns the answer into an HttpResponse
 * holding the status code and the body bytes. Failures never throw out of post: an IOException
 * anywhere becomes code 0 with no body, and the connection is always disconnected in the finally
 * block.
 */
package com.renvozo.library.analytics.sdk.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts bytes over HttpURLConnection. A failed request answers code 0 and no body.
 */
public final class HttpClient implements HttpRequest {

    private static final int TIMEOUT_MS = 10000;

    private HttpClient() {
    }

    public static HttpRequest create(String url) {
        // The url argument is not kept; post takes the url again on each call.
        return new HttpClient();
    }

    @Override
    public HttpResponse post(String url, byte[] content) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // try-with-resources closes the request stream before getResponseCode, so the whole
            // body is sent before the answer is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(content);
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above carry their body on the error stream; getErrorStream can give
            // null, and the body is then null too.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new HttpResponse(code, in == null ? null : readAll(in));
        } catch (IOException e) {
            // Connect, write and read errors all land here, so callers test the code (0 here)
            // instead of catching.
            return new HttpResponse(0, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // Wrapping the stream here closes it even when read throws.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of at most
            // 4096 bytes is appended in order.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
