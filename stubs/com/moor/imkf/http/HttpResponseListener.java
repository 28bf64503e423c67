// Stand-in for the chat SDK's HTTP answer callback (com.moor.imkf.http).
package com.moor.imkf.http;

public interface HttpResponseListener {
    void onSuccess(String responseString);

    void onFailed();
}
