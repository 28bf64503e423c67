/*
 * Thin wrappers around the shared Gson from GsonManager that convert between JSON and objects.
 * They catch every exception, print its stack trace and return a fallback instead of throwing:
 * null for parsing and tree conversion, an empty string for toJson.
 */
package com.renvozo.my.skinsdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {


    public static <T> T fromJson(JsonElement json, Type typeOfT) {
        Gson gson = GsonManager.getInstance().getGson();
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        Gson gson = GsonManager.getInstance().getGson();
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        Gson gson = GsonManager.getInstance().getGson();
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object src) {
        Gson gson = GsonManager.getInstance().getGson();
        try {
            return gson.toJson(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Accepts only a JSON object at the top level: a valid JSON array or scalar throws
     * JSONException and gives false, as does null.
     */
    public static boolean isValidJson(String content) {
        if (content != null) {
            try {
                new JSONObject(content);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static JsonElement toJsonTree(Object src) {
        Gson gson = GsonManager.getInstance().getGson();
        try {
            return gson.toJsonTree(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> ArrayList<T> fromJsonList(String json, Class<T> classOfT) {
        // Builds the runtime type ArrayList<classOfT>, which Class<T> alone cannot express because
        // of erasure, so Gson creates elements of classOfT rather than maps.
        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, new Type[]{classOfT});
        Gson gson = GsonManager.getInstance().getGson();
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
