/*
 * Builds an explicit Intent from a push route map, turning each of the other entries into a typed
 * extra.
 */
package com.drarizo.utils;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * 推送路由: "activity" 为目标页面的类名, 其余键值按其值的类型传入 (整数为 long).
 */
public class RouteUtils {
    public static final String KEY_ACTIVITY = "activity";

    public static Intent buildIntent(Context context, Map<?, ?> route) {
        Intent intent = new Intent();
        // A missing "activity" key gives the class name "null".
        intent.setClassName(context, String.valueOf(route.get(KEY_ACTIVITY)));
        for (Map.Entry<?, ?> entry : route.entrySet()) {
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (KEY_ACTIVITY.equals(key)) {
                continue;
            }
            // Any Number without a fractional part goes as a long, so 3.0 becomes 3L, while 2.5
            // stays a double extra; a null value falls to the last branch and goes as the text
            // "null".
            if (value instanceof Number && ((Number) value).doubleValue() % 1 == 0) {
                intent.putExtra(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                intent.putExtra(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) (Boolean) value);
            } else {
                intent.putExtra(key, String.valueOf(value));
            }
        }
        return intent;
    }
}
