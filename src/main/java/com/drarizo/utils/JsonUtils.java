/*
 * Converts between JSON text and Java objects through a single Gson instance.
 */
package com.drarizo.utils;

import com.google.gson.Gson;

import java.lang.reflect.Array;

import org.json.JSONObject;

/**
 * JSON文本与对象互转 (Gson).
 */
public class JsonUtils {
    /**
     * Shared across all calls and threads, which Gson instances allow.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JSONObject json, Class<T> type) {
        return GSON.fromJson(json.toString(), type);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] fromJsonArray(String json, Class<T> type) {
        // The zero-length array exists only to supply the T[] class that Gson needs as its target
        // type.
        return (T[]) GSON.fromJson(json, Array.newInstance(type, 0).getClass());
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
