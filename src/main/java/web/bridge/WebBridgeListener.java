/*
 * Callbacks a web view bridge receives: load errors, page completion, script calls, URL
 * interception, and changes to enabled state and visibility.
 */
package web.bridge;

import android.net.Uri;
import android.webkit.WebView;

import com.renvozo.skinwebview.core.CommonWebView;

/**
 * webView相关桥接监听
 */
public interface WebBridgeListener {

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onPageFinished(WebView view, String url);

    void onJsCall(String action, String data, String callback, String imgPath, String contentType);

    //如果针对web内协议做处理，重写该方法并返回true即可
    boolean shouldOverrideUrl(CommonWebView view, Uri uri);

    void onEnabledChanged(boolean enabled);

    void onVisibilityChanged(boolean isVisibility);
}
