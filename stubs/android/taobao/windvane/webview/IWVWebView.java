// Stand-in for the WindVane hybrid web view type (android.taobao.windvane.webview), vendor code that can't be had.
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.ValueCallback;

public interface IWVWebView {
    Context getContext();

    void evaluateJavascript(String script, ValueCallback<String> callback);
}
