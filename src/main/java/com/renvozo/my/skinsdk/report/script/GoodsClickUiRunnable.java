/*
 * Loads the response script built by GoodsClickRunnable into the script's web view on the UI
 * thread, and does nothing once the web view has been released.
 */
package com.renvozo.my.skinsdk.report.script;

import com.renvozo.skinwebview.core.CommonWebView;

final class GoodsClickUiRunnable implements Runnable {
    final GoodsClickRunnable owner;
    final String url;

    GoodsClickUiRunnable(GoodsClickRunnable runnable, String url) {
        this.owner = runnable;
        this.url = url;
    }

    @Override
    public void run() {
        CommonWebView view = owner.script.getWebView();
        if (view != null) {
            view.loadUrl(url);
        }
    }
}
