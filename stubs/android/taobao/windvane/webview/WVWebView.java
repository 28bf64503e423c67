// Stand-in for the WindVane hybrid web view (android.taobao.windvane.webview), vendor code that can't be had: a
// plain WebView with a loading view in front of the page until it has loaded.
package android.taobao.windvane.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
    }

    public WVUIModel getWvUIModel() {
        return uiModel;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
