/*
 * Contract for the host's network layer: request and requestWithHeaders take a URL, string
 * parameters and a RequestConfig carrying the timeout and return a String, while upload reports
 * progress and outcome through UploadCallback. Response and Meta describe a body with a meta block
 * and a typed payload.
 */
package com.renvozo.my.skinsdk.arch.component;

import android.content.Context;
import android.support.annotation.NonNull;

import com.renvozo.my.skinsdk.common.BaseBean;
import com.renvozo.my.skinsdk.core.RegisterListener;

import java.util.HashMap;

public interface NetWorkComponent extends RegisterListener {

    /**
     * Synchronous contract: the String is returned to the caller rather than delivered by a
     * callback, so the calling thread waits for the implementation to finish.
     */
    String request(Context context,
                   String url,
                   HashMap<String, String> params,
                   RequestConfig requestConfig);

    String requestWithHeaders(Context context,
                              String url,
                              HashMap<String, String> params,
                              HashMap<String, String> headers,
                              RequestConfig requestConfig);

    /**
     * 上传文件
     */
    void upload(Context context,
                String url,
                String filePath,
                UploadCallback callback);

    @Override
    void onRegistered(@NonNull Context context);

    /**
     * Generic envelope: meta carries code, error, msg and request_uri, and response holds the
     * payload of type T; T is erased at runtime, so anything filling it needs the concrete type
     * from elsewhere.
     */
    class Response<T> extends BaseBean {
        private Meta meta;
        private T response;

        public Meta getMeta() {
            return meta;
        }

        public T getResponse() {
            return response;
        }

        public void setMeta(Meta meta) {
            this.meta = meta;
        }

        public void setResponse(T response) {
            this.response = response;
        }

        public static class Meta extends BaseBean {
            private int code;
            private String error;
            private String msg;
            private String request_uri;

            public int getCode() {
                return code;
            }

            public String getError() {
                return error;
            }

            public String getMsg() {
                return msg;
            }

            public String getRequest_uri() {
                return request_uri;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setError(String error) {
                this.error = error;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setRequest_uri(String request_uri) {
                this.request_uri = request_uri;
            }
        }
    }

    class RequestConfig {
        /**
         * In milliseconds: 20 * 1000 = 20000 ms. The field is public and mutable, so each
         * RequestConfig instance can be changed before it is passed in.
         */
        public int timeout = 20 * 1000; // default is 20s
    }

    /**
     * onError receives no cause, so an implementation cannot tell the caller why an upload failed.
     */
    interface UploadCallback {
        /**
         * 上传进度
         */
        void onProgress(float rate);

        void onSuccess();

        void onError();
    }

}
