/*
 * Static dispatch points, each taking the listener plus the callback's arguments. Every method
 * body here is empty, so calling any of them has no effect, and the class holds no state.
 */
package web.bridge;

import android.webkit.WebView;

/**
 * 调用时处理虚方法的空方法抽取
 */
public final class WebBridgeHelper {

    public static void dispatchReceivedError(WebBridgeListener listener, WebView view, int errorCode, String description,
                                             String failingUrl) {

    }

    public static void dispatchPageFinished(WebBridgeListener listener, WebView view, String url) {
       
    }

    public static void dispatchJsCall(WebBridgeListener listener, String action, String data, String callback,
                                      String imgPath, String contentType) {

    }

    public static void dispatchEnabledChanged(WebBridgeListener listener, boolean enabled) {
    }

    public static void dispatchVisibilityChanged(WebBridgeListener listener, boolean isVisibility) {
    }

}
