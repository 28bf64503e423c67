/*
 * The contract for posting bytes to a URL, and the immutable status-and-body pair that a post
 * returns.
 */
package com.renvozo.library.analytics.sdk.net;

public interface HttpRequest {

    HttpResponse post(String url, byte[] content);

    final class HttpResponse {
        private final int code;
        private final byte[] body;

        /**
         * The body array is stored as given, not copied.
         */
        public HttpResponse(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }

        public int getCode() {
            return code;
        }

        /**
         * Null when the request failed or the server sent nothing.
         */
        public byte[] getBody() {
            return body;
        }
    }
}
