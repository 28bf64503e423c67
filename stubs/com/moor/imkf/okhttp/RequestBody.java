// Stand-in for the chat SDK's repackaged OkHttp 2 request body (com.moor.imkf.okhttp), handed on to okhttp3.
package com.moor.imkf.okhttp;

public class RequestBody {
    final okhttp3.RequestBody body;

    RequestBody(okhttp3.RequestBody body) {
        this.body = body;
    }
}
