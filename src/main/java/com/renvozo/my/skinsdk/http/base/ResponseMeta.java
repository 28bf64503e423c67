package com.renvozo.my.skinsdk.http.base;

import java.util.List;
import java.util.Map;

/**
 * 请求返回的内容
 */
public interface ResponseMeta {

    /**
     * 获取响应码
     *
     * @return int code
     */
    int getCode();

    /**
     * 获取响应头参数
     *
     * @param key
     *         响应头的键
     */
    String getHeader(String key);

    /**
     * Holds every response header; one name can map to several values.
     */
    Map<String, List<String>> getHeaders();

}
