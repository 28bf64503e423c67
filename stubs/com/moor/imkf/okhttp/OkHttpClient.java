// Stand-in for the chat SDK's repackaged OkHttp 2 client (com.moor.imkf.okhttp), which no registry serves:
// the members HttpManager calls, handed on to okhttp3.
package com.moor.imkf.okhttp;

import java.util.concurrent.TimeUnit;

public class OkHttpClient {
    private okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

    public void setConnectTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
    }

    public void setWriteTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().writeTimeout(timeout, unit).build();
    }

    public void setReadTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().readTimeout(timeout, unit).build();
    }

    public Call newCall(Request request) {
        return new Call(client.newCall(request.request), request);
    }
}
