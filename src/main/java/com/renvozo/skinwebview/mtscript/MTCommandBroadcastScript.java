/*
 * Lets a page send an Android broadcast. canRun fetches the parameters through BroadcastCallback,
 * which builds a Model and calls sendBroadcast. sendBroadcast only sends actions that start with
 * "com.renvozo". It attaches the page's data and the web view's current URL as extras, then loads
 * the standard callback script.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;
import com.renvozo.skinwebview.utils.WebViewUtils;

public final class MTCommandBroadcastScript extends JsCommandScript {

    /**
     * Filled by BroadcastCallback from the "action" and "data" JSON keys.
     */
    public static class Model implements UnProguard {
        public String action;
        public String data;
    }

    public MTCommandBroadcastScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public final boolean canRun() {
        BroadcastCallback broadcastCallback = new BroadcastCallback(this, Model.class);
        fetchParams(broadcastCallback);
        return true;
    }

    /**
     * @param model broadcast模型
     * @return 运行结果
     */
    protected final boolean sendBroadcast(Model model) {

        // e.g. "com.renvozo.refresh" passes, while an empty action or "android.intent.action.VIEW"
        // is skipped with no broadcast and no callback.
        if (!TextUtils.isEmpty(model.action) && model.action.startsWith("com.renvozo")) {
            try {
                Activity activity = getActivity();
                // With no activity nothing is sent and the page gets no callback.
                if (activity != null) {
                    Intent intent = new Intent(model.action);
                    if (model.data != null) {
                        // Extra "data" is added only when data is non-null; after a parse failure
                        // it is omitted.
                        intent.putExtra("data", model.data);
                    }
                    // Lets receivers see which page sent the broadcast, read at the moment of
                    // sending.
                    intent.putExtra("source_url", getWebView().getUrl());
                    activity.sendBroadcast(intent);
                    WebViewUtils.logInfo("MTScript", "send broadcast - action:" + model.action + " data:" + model.data + " url: " + intent.getStringExtra("source_url"));
                    // The page is called back only after the broadcast has been sent.
                    loadUrl(buildCallbackScript());
                }
            } catch (Exception e) {
                // Any exception is printed and the page gets no reply.
                e.printStackTrace();
            }
        }
        // Returns true whether or not anything was sent.
        return true;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }
}
