/*
 * Shares one lazily created Gson and wraps parsing so that failures return null instead of
 * throwing.
 */
package com.renvozo.skinwebview.utils;

import java.lang.reflect.Type;

/**
 * 解析json的工具类
 */
public class JsonUtils {

    /**
     * volatile plus the double check in getGson means concurrent first calls create one instance,
     * and other threads see it fully built.
     */
    private static volatile com.google.gson.Gson gson = null;

    public static com.google.gson.Gson getGson() {
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    gson = new com.google.gson.Gson();
                }
            }
        }
        return gson;
    }

    /**
     * 由Json生成对象
     */
    public static <T> T fromJson(String json, Type type) {
        T data = null;
        try {
            // Malformed JSON or a type mismatch is printed and leaves data null.
            data = getGson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
