/*
 * Reports the remote socket address a request's connection was routed to, together with the
 * request URL, once the response comes back. It relies on chain.connection(), which OkHttp
 * supplies only to network interceptors.
 */
package com.renvozo.my.skinsdk.http.util.interceptor;

import com.renvozo.my.skinsdk.http.base.NetworkListener;

import java.io.IOException;
import java.net.InetSocketAddress;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * DNS解析后的拦截器，暴露给请求实例获得连接到的远程IP地址
 *
 */
public class AddressInterceptor implements Interceptor {

    private NetworkListener listener;

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        String url = null;
        if (request != null && request.url() != null) {
            url = request.url()
                    .toString();
        }

        // The address is read before proceeding; onConnect fires only if proceed returns, so a
        // failed request reports no address.
        InetSocketAddress remoteAddress = chain.connection().route().socketAddress();

        Response response = chain.proceed(request);
        if (listener != null) {
            listener.onConnect(url, remoteAddress.getAddress(), remoteAddress.getPort());
        }
        return response;
    }

}
