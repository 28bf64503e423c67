/*
 * Completes a page-count command by loading the script's callback JavaScript into its web view.
 */
package com.renvozo.skinwebview.mtscript;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

final class CountPageCallback extends JsCommandScript.ModelCallback{
    final MTCommandCountPageScript script;

    CountPageCallback(MTCommandCountPageScript script, Class clazz) {
        script.super(clazz);
        this.script = script;
    }

    @Override
    public final void onParsed(UnProguard pmodel) {
        MTCommandCountPageScript.Model model = (MTCommandCountPageScript.Model)pmodel;
        CommonWebView webView = script.getWebView();
        if (webView == null) {
            // With no web view the page receives no callback.
            return;
        }

        if (webView.getWebPageTimeEventListener() != null) {
            if ("start".equals(model.type)) {

            } else {

            }
        }

        // Reached whenever a web view exists, whatever model.type holds.
        script.loadUrl(script.buildCallbackScript());
    }
}
