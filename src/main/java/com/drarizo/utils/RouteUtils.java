package com.drarizo.utils;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * 推送路由: "activity" 为目标页面的类名, 其余键值作为字符串参数传入.
 */
public class RouteUtils {
    public static final String KEY_ACTIVITY = "activity";

    public static Intent buildIntent(Context context, Map<?, ?> route) {
        Intent intent = new Intent();
        intent.setClassName(context, String.valueOf(route.get(KEY_ACTIVITY)));
        for (Map.Entry<?, ?> entry : route.entrySet()) {
            if (!KEY_ACTIVITY.equals(entry.getKey())) {
                intent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return intent;
    }
}
