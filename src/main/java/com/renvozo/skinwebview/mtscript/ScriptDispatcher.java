package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.skinwebview.core.CommonWebView;

import java.util.HashMap;
import java.util.Map;

import web.bridge.JsBridge;

/**
 * Hands each mtcommand://NAME?... URL to its MTCommand*Script: NAME is the script's name with a
 * small first letter (mtcommand://setTitle runs MTCommandSetTitleScript); the request proxy
 * answers to its get and post names.
 */
public final class ScriptDispatcher {
    private static final String SCHEME = "mtcommand";

    /**
     * Last time in milliseconds for each call string; it is read and written only inside the
     * synchronized isRecentCall, which is what lets several threads share this plain HashMap.
     */
    private static Map<String, Long> lastCallTimes = new HashMap<>(1);

    public static boolean isMtCommand(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(SCHEME + "://");
    }

    /** True when a script took the command. */
    public static boolean dispatch(Activity activity, CommonWebView webView, Uri uri, JsBridge bridge) {
        if (uri == null || !isMtCommand(uri.toString())) {
            return false;
        }
        JsCommandScript script = create(activity, webView, uri);
        if (script == null) {
            return false;
        }
        // The bridge is attached before canRun, so whatever the script does there can already
        // reach it.
        script.setCallback(bridge);
        return script.canRun();
    }

    private static JsCommandScript create(Activity activity, CommonWebView webView, Uri uri) {
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        // The string switch matches the host exactly and case-sensitively; any unknown host falls
        // to default, and dispatch then returns false.
        switch (host) {
            case "bouncesEnabled":
                return new MTCommandBouncesEnabledScript(activity, webView, uri);
            case "broadcast":
                return new MTCommandBroadcastScript(activity, webView, uri);
            case "checkAppInstalled":
                return new MTCommandCheckAppInstalledScript(activity, webView, uri);
            case "count":
                return new MTCommandCountScript(activity, webView, uri);
            case "countPage":
                return new MTCommandCountPageScript(activity, webView, uri);
            case "downloadImage":
                return new MTCommandDownloadImageScript(activity, webView, uri);
            case "downloadModular":
                return new MTCommandDownloadModularScript(activity, webView, uri);
            case "drawImage":
                return new MTCommandDrawImageScript(activity, webView, uri);
            case "imageBase64Get":
                return new MTCommandImageBase64GetScript(activity, webView, uri);
            case "loading":
                return new MTCommandLoadingScript(activity, webView, uri);
            case "openAlbum":
                return new MTCommandOpenAlbumScript(activity, webView, uri);
            case "openApp":
                return new MTCommandOpenAppScript(activity, webView, uri);
            case "openCamera":
                return new MTCommandOpenCameraScript(activity, webView, uri);
            case "openWebView":
                return new MTCommandOpenWebViewScript(activity, webView, uri);
            // Four host names, get and post with or without the mt prefix, share one script class,
            // which is given the full URI.
            case "getproxy":
            case "postproxy":
            case "mtgetproxy":
            case "mtpostproxy":
                return new MTCommandRequestProxyScript(activity, webView, uri);
            case "setTitle":
                return new MTCommandSetTitleScript(activity, webView, uri);
            case "sharePageInfo":
                return new MTCommandSharePageInfoScript(activity, webView, uri);
            default:
                return null;
        }
    }

    /** True when the same call came less than a second ago; each call counts as the last one. */
    public static synchronized boolean isRecentCall(String call) {
        Long lastCallTime = lastCallTimes.get(call);
        long now = System.currentTimeMillis();
        // The time is stored before the comparison, so every call, repeated or not, restarts the
        // one-second window.
        lastCallTimes.put(call, now);
        // Example: calls at 5000, 5600 and 6500 ms give false, then true (600 ms apart), then true
        // again (900 ms after the stored 5600, though 1500 after the first). A clock that moved
        // back makes the difference negative, which gives false.
        return lastCallTime != null && now - lastCallTime >= 0 && now - lastCallTime < 1000;
    }
}
