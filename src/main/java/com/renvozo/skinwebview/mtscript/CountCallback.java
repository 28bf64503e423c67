/*
 * Handles a count command whose parsed model has an event id. When the web view is missing or has
 * no page-log listener, the event id and attributes go to the script's JsBridge callback. The
 * standard callback script is loaded at the end.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.text.TextUtils;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

import web.bridge.JsBridge;

final class CountCallback extends JsCommandScript.ModelCallback{
    final MTCommandCountScript script;
    CountCallback(MTCommandCountScript script, Class clazz) {
        script.super(clazz);
        this.script = script;
    }

    @Override
    public final void onParsed(UnProguard pmodel) {
        MTCommandCountScript.Model model = (MTCommandCountScript.Model)pmodel;

        if (model != null && !TextUtils.isEmpty(model.eventId)) {
            Activity activity = script.getActivity();
            if (activity == null) {
                // Without an activity the method returns before the callback script is loaded, so
                // the page hears nothing.
                return;
            }

            CommonWebView webView = script.getWebView();
            if (webView != null && webView.getWebPageLogEventListener() != null) {
                webView.getWebPageLogEventListener();
            } else {
                //默认实现
                JsBridge callback = script.callback;
                if (callback != null) {
                    // attributes are passed exactly as parsed and may be null.
                    callback.dispatchEvent(model.eventId, model.attributes);
                }
            }
        }
        // Also reached when the model is null or has no event id, so the page still gets its
        // callback in those cases.
        script.loadUrl(script.buildCallbackScript());
    }
}
