// Stand-in for the chat SDK's repackaged OkHttp 2 callback (com.moor.imkf.okhttp).
package com.moor.imkf.okhttp;

import java.io.IOException;

public interface Callback {
    void onFailure(Request request, IOException e);

    void onResponse(Response response) throws IOException;
}
