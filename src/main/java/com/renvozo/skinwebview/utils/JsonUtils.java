package com.renvozo.skinwebview.utils;

import java.lang.reflect.Type;

/**
 * 解析json的工具类
 */
public class JsonUtils {

    /**
     * volatile is required for the double-checked lock, so no thread sees a partly built instance.
     */
    private static volatile f.e.b.f_2 gson = null;

    public static f.e.b.f_2 getGson() {
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    gson = new f.e.b.f_2();
                }
            }
        }
        return gson;
    }

    /**
     * 由Json生成对象
     */
    public static <T> T fromJson(String json, Type type) {
        // Returns null instead of throwing when parsing fails.
        T data = null;
        try {
            data = getGson().a(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
