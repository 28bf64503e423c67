/*
 * Wraps the request that was sent and the OkHttp Response it produced, and every accessor checks
 * for a missing response, returning -1, null or an empty url instead of throwing. The body
 * accessors read from the same OkHttp body, which can be consumed only once, so only one of
 * getBytes, getString or getStream should be used per response.
 */
package com.renvozo.my.skinsdk.http;

import com.renvozo.my.skinsdk.http.base.ResponseMeta;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 返回结果的封装类
 */
public class HttpResponse implements ResponseMeta {

    private HttpRequest request;
    private Response response;

    public HttpResponse(HttpRequest request, Response response) {
        this.request = request;
        this.response = response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCode() {
        return response != null ? response.code() : -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHeader(String key) {
        return response != null ? response.header(key) : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, List<String>> getHeaders() {
        return response != null ? response.headers().toMultimap() : null;
    }

    public byte[] getBytes() {
        if (response != null) {
            try {
                // A read failure is printed and turned into a null result, the same as a missing
                // response.
                return response.body().bytes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public InputStream getStream() {
        // The stream is left open, so close must be called once reading is done.
        return response != null ? response.body().byteStream() : null;
    }

    public String getString() {
        if (response != null) {
            try {
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 关闭与该相应结果相关的流链接
     */
    public void close() {
        try {
            // Closing releases the body and its connection; any exception here is ignored.
            if (response != null) response.close();
        } catch (Exception e) {
        }
    }

    /**
     * 获取用于请求该相应数据的请求对象
     *
     * @return 引用的请求对象
     */
    public HttpRequest getRequest() {
        return request;
    }

    /**
     * 获取本次请求数据的原始相应结果
     *
     * @return 引用的原始相应结果
     */
    public Response getResponse() {
        return response;
    }

    public String getUrl() {
        return request == null ? "" : request.getUrl();
    }
}
