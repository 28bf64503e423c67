/*
 * Holds a request code, an optional name and a summary string built from an Intent's action, data
 * URI and categories. updateIntent rebuilds the summary from a new Intent. The include and exclude
 * MatchPattern arrays are public, start out null and are left for callers to set.
 */
package com.renvozo.library.analytics.sdk.observer.intent;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.renvozo.library.analytics.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 承载 {@link android.content.Intent} 相关配置的类,用于计算类似"AndroidManifest配置" 匹配字符串
 */
public class IntentInfo
{
    public static final String ACTION_KEY = "action";
    public static final String DATA_KEY = "data";
    public static final String CATEGORIES_KEY = "categories";

    @Nullable
    public final String name;
    public final int code;

    public IntentMatcher.MatchPattern[] includeFilters = null;
    public IntentMatcher.MatchPattern[] excludeFilters = null;

    private String summary;

    public IntentInfo(int requestCode, @Nullable String name, Intent intent)
    {
        this.code = requestCode;
        this.name = name;
        this.summary = buildSummary(intent);
    }

    private static String buildSummary(Intent intent)
    {
        if (intent == null)
        {
            // A null intent yields an empty summary instead of an exception.
            return "";
        }

        String action = intent.getAction();
        String data = (intent.getData() != null) ? intent.getData().toString() : null;
        Set<String> categories = intent.getCategories();
        // Categories are joined with no separator in the set's iteration order, so {"A", "B"}
        // becomes "AB" or "BA". An absent or empty set gives null.
        String categoriesString = (categories != null && categories.size() > 0) ? StringUtil.join(categories.toArray(new String[categories.size()]), "") : null;

        // Any missing action, data or categories go in as null values; StringUtil.toQueryString
        // decides how they appear.
        Map<String, String> summaryMap = new HashMap<>();

        summaryMap.put(ACTION_KEY, action);
        summaryMap.put(DATA_KEY, data);
        summaryMap.put(CATEGORIES_KEY, categoriesString);

        return StringUtil.toQueryString(summaryMap);
    }

    public void updateIntent(Intent intent)
    {
        // Replaces only the summary; the code, the name and both filter arrays are kept.
        this.summary = buildSummary(intent);
    }

    public String getSummary()
    {
        return summary;
    }
}
