/*
 * Passes the page's intercept flag to the web view's bridge listener through onVisibilityChanged,
 * and skips the call when no listener is set. MTSkinKeyBackScript posts it to the web view once
 * the parameters arrive.
 */
package com.renvozo.my.skinsdk.report.script;

import com.renvozo.skinwebview.core.CommonWebView;

import web.bridge.WebBridgeListener;

final class KeyBackRunnable implements Runnable {
    final MTSkinKeyBackScript script;
    final CommonWebView view;
    final MTSkinKeyBackScript.Param param;

    KeyBackRunnable(MTSkinKeyBackScript script, CommonWebView view, MTSkinKeyBackScript.Param param) {
        this.script = script;
        this.view = view;
        this.param = param;
    }

    @Override
    public void run() {
        WebBridgeListener bridgeListener = view.getCommonWebViewListener();
        if (bridgeListener != null) {
            bridgeListener.onVisibilityChanged(param.intercept);
        }

    }
}
