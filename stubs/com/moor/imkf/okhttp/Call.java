// Stand-in for the chat SDK's repackaged OkHttp 2 call (com.moor.imkf.okhttp), handed on to okhttp3.
package com.moor.imkf.okhttp;

import java.io.IOException;

public class Call {
    private final okhttp3.Call call;
    private final Request request;

    Call(okhttp3.Call call, Request request) {
        this.call = call;
        this.request = request;
    }

    public void enqueue(final Callback callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    callback.onResponse(new Response(response));
                } finally {
                    // Closes the body after onResponse returns; OkHttp 2 leaves that to the
                    // callback.
                    response.close();
                }
            }
        });
    }
}
