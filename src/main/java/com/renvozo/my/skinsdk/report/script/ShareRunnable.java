/*
 * Runs on the web view's queue and forwards the five share fields to the bridge listener's
 * onJsCall, in the order title, image, link, photo, description. When the web view has no listener
 * set, nothing happens.
 */
package com.renvozo.my.skinsdk.report.script;

import com.renvozo.skinwebview.core.CommonWebView;

import web.bridge.WebBridgeListener;

final class ShareRunnable implements Runnable {
    final MTSkinShareScript script;
    final CommonWebView view;
    final MTSkinShareScript.Param param;

    ShareRunnable(MTSkinShareScript script, CommonWebView view, MTSkinShareScript.Param param) {
        this.script = script;
        this.view = view;
        this.param = param;
    }

    @Override
    public void run() {
        WebBridgeListener bridgeListener = view.getCommonWebViewListener();
        if (bridgeListener != null) {
            bridgeListener.onJsCall(param.title, param.image, param.link, param.photo, param.description);
        }

    }
}
