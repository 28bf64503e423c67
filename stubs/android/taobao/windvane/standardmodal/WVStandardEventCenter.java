// Stand-in for the WindVane event center (android.taobao.windvane.standardmodal), vendor code: fires a DOM event of
// the given name on the page's document, with the data as its detail.
package android.taobao.windvane.standardmodal;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVStandardEventCenter {
    public static void postNotificationToJS(IWVWebView webView, String event, String data) {
        String detail = data == null ? "{}" : data;
        webView.evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(event)
                + ", {detail: " + detail + "}))", null);
    }
}
