/*
 * Runs on the web view's queue and passes the toggle status to the bridge listener's
 * onEnabledChanged. When the web view has no listener, the status flag is dropped.
 */
package com.renvozo.my.skinsdk.report.script;

import com.renvozo.skinwebview.core.CommonWebView;

import web.bridge.WebBridgeListener;

final class ToggleShareRunnable implements Runnable {
    final MTSkinToggleShareScript script;
    final CommonWebView view;
    final MTSkinToggleShareScript.Param param;

    ToggleShareRunnable(MTSkinToggleShareScript script, CommonWebView view, MTSkinToggleShareScript.Param param) {
        this.script = script;
        this.view = view;
        this.param = param;
    }

    @Override
    public void run() {
        WebBridgeListener bridgeListener = view.getCommonWebViewListener();
        if (bridgeListener != null) {
            bridgeListener.onEnabledChanged(param.status);
        }
    }
}
