/*
 * A WebBridgeListener that takes no action of its own: the error and page-finished callbacks are
 * empty and URLs are never overridden. Script calls, enabled changes and visibility changes are
 * handed to WebBridgeHelper's static dispatch methods.
 */
package web.bridge;

import android.net.Uri;
import android.webkit.WebView;

import com.renvozo.skinwebview.core.CommonWebView;

public class NoopWebBridgeListener implements WebBridgeListener {

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onJsCall(String action, String data, String callback, String type, String argsArray) {
        // type and argsArray fill the helper's last two parameters, which are named imgPath and
        // contentType there.
        WebBridgeHelper.dispatchJsCall(this, action, data, callback, type, argsArray);
    }

    @Override
    public boolean shouldOverrideUrl(CommonWebView view, Uri uri) {
        return false;
    }

    @Override
    public void onEnabledChanged(final boolean enabled) {
        WebBridgeHelper.dispatchEnabledChanged(this, enabled);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibility) {
        WebBridgeHelper.dispatchVisibilityChanged(this, isVisibility);
    }
}
