// Stand-in for the WindVane bridge callback (android.taobao.windvane.jsbridge), vendor code: answers a page's call
// by firing its success or failure handler with the JSON result.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

public class WVCallBackContext {
    private final IWVWebView webView;
    private final String callbackId;

    public WVCallBackContext(IWVWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public void success(String result) {
        answer("onSuccess", result);
    }

    public void error(String result) {
        answer("onFailure", result);
    }

    private void answer(String handler, String result) {
        webView.evaluateJavascript("window.WindVane && WindVane." + handler + "(" + org.json.JSONObject.quote(callbackId)
                + ", " + (result == null ? "{}" : result) + ")", null);
    }
}
