// Stand-in for the WindVane hybrid web view (android.taobao.windvane.webview), vendor code that can't be had: a
// plain WebView with a loading view in front of the page until it has loaded. The page calls the registered bridge
// plugins through the script interface "WindVaneBridge": call(plugin, action, params, callbackId) runs the plugin's
// action on the main thread, and its answer goes back to the page's WindVane.onSuccess/onFailure.
package android.taobao.windvane.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVWebView extends WebView implements IWVWebView {
    private final WVUIModel uiModel = new WVUIModel();

    public WVWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                uiModel.showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                uiModel.hideLoadingView();
            }
        });
        addJavascriptInterface(new Bridge(), "WindVaneBridge");
    }

    public WVUIModel getWvUIModel() {
        return uiModel;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public class Bridge {
        @JavascriptInterface
        public void call(String plugin, String action, String params, String callbackId) {
            new Handler(Looper.getMainLooper()).post(() -> {
                WVCallBackContext callback = new WVCallBackContext(WVWebView.this, callbackId);
                Class<? extends WVApiPlugin> type = WVPluginManager.getPlugin(plugin);
                try {
                    if (type != null) {
                        WVApiPlugin instance = type.getDeclaredConstructor().newInstance();
                        instance.initialize(getContext(), WVWebView.this);
                        if (instance.execute(action, params, callback)) {
                            return;
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    // a plugin that can't be made handles nothing
                }
                // no plugin or action of that name: the page hears that the call is unknown
                callback.error("{\"errorMsg\":\"NO_HANDLER\"}");
            });
        }
    }

    public static class WVUIModel {
        private boolean loading;

        public void showLoadingView() {
            loading = true;
        }

        public void hideLoadingView() {
            loading = false;
        }

        public boolean isLoading() {
            return loading;
        }
    }
}
