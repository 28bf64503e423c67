/*
 * Callback interface through which the interceptors report a request's elapsed milliseconds, the
 * remote address it connected to, and failures.
 */
package com.renvozo.my.skinsdk.http.base;

import java.net.InetAddress;

/**
 * 通过拦截器获取请求和请求耗时信息
 *
 */
public interface NetworkListener {

    /**
     * 请求结束后回调请求耗时（毫秒）
     */
    void onProgress(String url, float wasteTime);

    /**
     * 通过拦截器获得DNS解析得到的远程连接IP地址
     *
     * @param remoteInetAddress
     */
    void onConnect(String url, InetAddress remoteInetAddress, int remotePort);

    void onError(String s, Exception e);
}
