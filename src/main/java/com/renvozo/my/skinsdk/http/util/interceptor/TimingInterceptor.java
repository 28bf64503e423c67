/*
 * Measures the wall time of everything below this interceptor in the chain for each request and
 * reports it in milliseconds. When the chain throws, onError is called first.
 */
package com.renvozo.my.skinsdk.http.util.interceptor;

import com.renvozo.my.skinsdk.http.base.NetworkListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器，根据设定好的回调获取一个请求的响应时间
 *
 */
public class TimingInterceptor implements Interceptor {

    private NetworkListener listener;

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        long startTime;
        long endTime;

        Request request = null;

        startTime = System.nanoTime();
        try {
            request = chain.request();
            return chain.proceed(request);
        } catch (Exception e) {
            if (listener != null) {
                String url = null;
                if (request != null && request.url() != null) {
                    url = request.url()
                            .toString();
                }
                listener.onError(url, e);
            }
            // The exception is rethrown so callers still see the failure, and the finally block
            // then reports timing for failed requests too.
            throw e;
        } finally {
            //无论成功与否都回调请求耗时
            endTime = System.nanoTime();
            if (listener != null) {
                String url = null;
                if (request != null && request.url() != null) {
                    url = request.url()
                            .toString();
                }

                // nanoTime difference divided by 1,000,000 gives milliseconds; for example,
                // 2,500,000 ns becomes 2.5.
                listener.onProgress(url, (float) ((endTime - startTime) / 1000000.0));
            }
        }
    }

}
