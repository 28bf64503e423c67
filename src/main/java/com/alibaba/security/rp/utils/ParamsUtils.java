package com.alibaba.security.rp.utils;

/**
 * <pre>
 *     desc   : 入参相关工具类
 * </pre>
 */
public class ParamsUtils {

    /**
     * 判断字符串是否空值
     *
     * @param str 入参字符串
     * @return true：null或空值  false：有值
     */
    public static boolean isEmptyString(String str) {

        return str == null || str.isEmpty();
    }
}
