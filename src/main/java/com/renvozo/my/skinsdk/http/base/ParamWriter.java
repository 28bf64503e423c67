package com.renvozo.my.skinsdk.http.base;

import java.io.File;

/**
 * 参数存取接口
 *
 */
public interface ParamWriter {

    /**
     * 设置一个字符串型参数
     *
     * @param key
     *         参数的键
     * @param value
     *         参数的值
     */
    void set(String key, String value);

    void put(String key, String value);

    /**
     * Overload choice follows the static argument type: a char argument picks set(String, char),
     * not the int overload, and a byte or short variable picks its own overload.
     */
    void set(String key, short value);

    /**
     * 设置一个整型参数
     *
     * @param key
     *         键
     * @param value
     *         值
     */
    void set(String key, int value);

    /**
     * 设置一个长整型参数
     *
     * @param key
     *         键
     * @param value
     *         值
     */
    void set(String key, long value);

    /**
     * 设置一个浮点型参数
     *
     * @param key
     *         键
     * @param value
     *         值
     */
    void set(String key, float value);

    void set(String key, double value);

    void set(String key, char value);

    void set(String key, boolean value);

    void set(String key, byte value);

    /**
     * 压入一个字符串型参数
     *
     * @param key
     *         键
     * @param value
     *         值
     */
    void add(String key, String value);

    void add(String key, int value);

    void add(String key, long value);

    void add(String key, float value);

    void add(String key, double value);

    void add(String key, char value);

    void add(String key, boolean value);

    void add(String key, byte value);

    void add(String key, short value);

    void put(String key, short value);

    void put(String key, int value);

    void put(String key, long value);

    void put(String key, byte value);

    void put(String key, float value);

    void put(String key, char value);

    void put(String key, double value);

    void put(String key, boolean value);

    void put(String key, byte[] toUploadBytes);

    /**
     * A bare null second argument matches the String, byte[] and File overloads alike and will not
     * compile without a cast.
     */
    void put(String filename, File toUploadFile);

    void putPair(String key, String value);

    void put(String url);

    void cancel();

}
