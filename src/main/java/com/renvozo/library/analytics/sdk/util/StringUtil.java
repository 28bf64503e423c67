/*
 * String helpers for joining arrays, comparing strings that treat null and empty as equal, and
 * URL-encoding or decoding query strings as UTF-8. A null array passed to either join gives "",
 * while a null map or query string throws.
 */
package com.renvozo.library.analytics.sdk.util;

import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class StringUtil {

    private static final String TAG = "StringUtil";
    public static final String UTF8 = "UTF-8";

    public static String join(String[] parts, String split) {
        if (parts == null) {
            return "";
        }
        // The initial capacity is only an estimate: at least 16, or about one separator plus one
        // character per part.
        StringBuilder builder = new StringBuilder(Math.max(16, parts.length * (split.length() + 1)));
        int splitLen = split.length();
        // A one-character separator is appended as a char. A zero value means the whole string is
        // appended instead, which gives the same text. For example, {"a","b"} joined with ", "
        // gives "a, b".
        char splitChar = splitLen == 1 ? split.charAt(0) : 0;
        for (int i = 0; i < parts.length; i++) {
            if (i != 0) {
                if (splitChar != 0) {
                    builder.append(splitChar);
                }else {
                    builder.append(split);
                }
            }
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    public static String joinWithChar(String[] params, char split) {
        if (params == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(Math.max(16, params.length));
        for (int i = 0; i < params.length; i++) {
            if (i != 0) {
                builder.append(split);
            }
            builder.append(params[i]);
        }
        return builder.toString();
    }

    public static boolean equalsIgnoreEmpty(String str, String another) {
        // Null and "" are treated as equal, so (null, "") gives true, while ("a", null) gives
        // false.
        return (TextUtils.isEmpty(str) && TextUtils.isEmpty(another))
                || TextUtils.equals(str, another);
    }

    /**
     * Pairs with an empty key or value are skipped, and the rest are URL-encoded in the map's
     * iteration order. For example, {"a":"x y","b":""} gives "a=x+y".
     */
    public static String toQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String value = params.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("&");
            }
            try {
                builder.append(URLEncoder.encode(key, UTF8));
                builder.append("=");
                builder.append(URLEncoder.encode(value, UTF8));
            } catch (UnsupportedEncodingException e) {
                Logger.error(TAG, "This method requires UTF-8 encoding support");
            }
        }
        return builder.toString();
    }

    public static Map<String, String> parseQueryString(String query) {
        Map<String, String> result = new HashMap<>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            // Only the first two segments around "=" are used: "a=b=c" maps a to b, and "b" or
            // "b=" has fewer than two segments and is dropped. For example, "a=1&b" gives {a=1}.
            String[] keyValue = pair.split("=");
            if (keyValue.length >= 2) {
                try {
                    result.put(
                            URLDecoder.decode(keyValue[0], UTF8),
                            URLDecoder.decode(keyValue[1], UTF8)
                    );
                } catch (UnsupportedEncodingException e) {
                    Logger.error(TAG, "This method requires UTF-8 encoding support");
                }
            }
        }
        return result;
    }

}
