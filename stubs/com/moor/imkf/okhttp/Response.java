// Stand-in for the chat SDK's repackaged OkHttp 2 response (com.moor.imkf.okhttp), handed on to okhttp3.
package com.moor.imkf.okhttp;

import okhttp3.ResponseBody;

public class Response {
    private final okhttp3.Response response;

    Response(okhttp3.Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public ResponseBody body() {
        return response.body();
    }
}
