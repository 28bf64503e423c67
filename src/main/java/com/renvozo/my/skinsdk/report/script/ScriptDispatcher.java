/*
 * Routes URLs that start with "mtskin" to a script chosen by the URI host, runs that script and
 * reports whether the URL was handled. Scripts whose shouldThrottle returns true are rate-limited
 * per class name through a shared timestamp map.
 */
package com.renvozo.my.skinsdk.report.script;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.skinwebview.core.CommonWebView;

import java.util.HashMap;
import java.util.Map;

public final class ScriptDispatcher {

    /**
     * Holds the last call time for each script class name; it is shared by all dispatches and
     * guarded by the synchronized isRecentCall.
     */
    private static Map<String, Long> lastCallTimes = new HashMap<>(1);

    public static boolean dispatch(Activity activity, CommonWebView host, @NonNull Uri uri) {
        String url = uri.toString();
        boolean isMTUrl = !TextUtils.isEmpty(url) && url.startsWith("mtskin");
        if (!isMTUrl) {
            return false;
        }
        BaseScript script = null;
        String command = uri.getHost();
        if (!TextUtils.isEmpty(command)) {
            // An unknown or empty host leaves script null, so the URL is reported as not handled.
            switch (command) {
                case "toggleShare":
                    script = new MTSkinToggleShareScript(activity, host, uri);
                    break;
                case "share":
                    script = new MTSkinShareScript(activity, host, uri);
                    break;
                case "setBackListener":
                    script = new MTSkinKeyBackScript(activity, host, uri);
                    break;
                case "reportId":
                    script = new MTSkinReportIdScript(activity, host, uri);
                    break;
                case "goodsClick":
                    script = new MTSkinGoodsClickScript(activity, host, uri);
                    break;
                default:
                    break;
            }
        }
        if (script == null) {
            return false;
        }
        // A throttled repeat still returns true, so the URL counts as handled even though nothing
        // runs.
        if (script.shouldThrottle() && isRecentCall(script.getClass().getSimpleName())) {
            return true;
        }

        try {
            // An exception from execute is printed, and the URL is then reported as not handled.
            return script.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private synchronized static boolean isRecentCall(String scriptName) {
        boolean retValue = false;
        Long lastCallTime = lastCallTimes.get(scriptName);
        if (lastCallTime != null) {
            long delt = System.currentTimeMillis() - lastCallTime;
            // A negative delta, such as one caused by a clock set back, is not treated as recent.
            if (delt >= 0 && delt < 1000) {
                retValue = true;
            }
        }
        // The time is recorded on every call, including suppressed ones. So with calls at 0, 800
        // and 1700 ms, both later calls are dropped, because each is under 1000 ms from the one
        // before it.
        lastCallTimes.put(scriptName, System.currentTimeMillis());
        return retValue;
    }
}
