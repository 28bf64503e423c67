package com.drarizo.utils;

import android.app.Activity;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the app's web pages (agreements, seckill, auction, payment, contract...) into a screen's
 * web view: scripts and page storage on, links kept in the same view.
 */
public class WebViewUtils {

    /**
     * pageType names the screen that shows the page (100 seckill, 200 auction, 400 online payment,
     * 500 order complete, 600 contract, 0 agreements).
     */
    public static void loadUrl(Activity activity, WebView webView, EventBus eventBus, int pageType, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    /**
     * Shows an HTML fragment, such as a product's introduction.
     */
    public static void loadHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
