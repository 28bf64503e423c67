/*
 * Handles the page command that sets the page title. canRun passes a SetTitleCallback to
 * fetchParams, and onParsed forwards the parsed content to the WebView's WebChromeClient and then
 * answers the page with the callback script.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

/**
 * 设置网页标题
 */
public final class MTCommandSetTitleScript extends JsCommandScript {

    public MTCommandSetTitleScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public final boolean canRun() {
        fetchParams(new SetTitleCallback(Model.class));

        return true;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }

    //**************************** inner class ****************************//

    public static class Model implements UnProguard {
        /**
         * 网页title
         */
        public String content;
    }

    final class SetTitleCallback extends ModelCallback {

        SetTitleCallback(Class type) {
            super(type);
        }

        @Override
        public void onParsed(UnProguard unProguard) {
            final Model model = (Model) unProguard;
            final WebView webView = getWebView();
            WebChromeClient client = null;
            // WebView.getWebChromeClient exists only from API 26 (O). Below that level the title
            // is not forwarded, and it is also not forwarded when no client is set; a null content
            // is passed as an empty string.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                client = (webView != null) ? webView.getWebChromeClient() : null;
            }
            if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) && client != null) {
                client.onReceivedTitle(webView, model.content == null ? "" : model.content);
            }
            // The callback script is loaded in every case, whether or not the title was forwarded.
            loadUrl(buildCallbackScript());
        }
    }

}
