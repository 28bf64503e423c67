// Stand-in for the chat SDK's repackaged OkHttp 2 form builder (com.moor.imkf.okhttp), handed on to okhttp3.
package com.moor.imkf.okhttp;

import okhttp3.FormBody;

public class FormEncodingBuilder {
    private final FormBody.Builder builder = new FormBody.Builder();

    public FormEncodingBuilder add(String name, String value) {
        builder.add(name, value);
        return this;
    }

    public RequestBody build() {
        return new RequestBody(builder.build());
    }
}
