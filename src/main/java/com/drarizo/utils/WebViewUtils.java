package com.drarizo.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.drarizo.event.AuctionEvent;
import com.drarizo.event.AuctionMyEvent;
import com.drarizo.event.FinishPromptEvent;
import com.drarizo.event.SecKillEvent;
import com.drarizo.event.ShopCartEvent;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the app's web pages (agreements, seckill, auction, payment, contract...) into a screen's
 * web view: scripts and page storage on, links kept in the same view; the page's actions reach the screen through
 * the script interface "AndroidWebView".
 */
public class WebViewUtils {

    /**
     * pageType names the screen that shows the page (100 seckill, 200 auction, 300 my auctions, 400 online payment,
     * 500 order complete, 600 contract, 0 agreements).
     */
    public static void loadUrl(Activity activity, WebView webView, EventBus eventBus, int pageType, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new PageEvents(eventBus, pageType), "AndroidWebView");
        webView.loadUrl(url);
    }

    /**
     * The page's script interface: each action (back, login, main, share, cart...) is posted on the screen's bus as
     * the event that the screen of the page type subscribes to; a share also carries its title and image.
     */
    public static class PageEvents {
        private final EventBus eventBus;
        private final int pageType;

        PageEvents(EventBus eventBus, int pageType) {
            this.eventBus = eventBus;
            this.pageType = pageType;
        }

        @JavascriptInterface
        public void postEvent(String eventName) {
            postEvent(eventName, "", "");
        }

        @JavascriptInterface
        public void postEvent(String eventName, String subject, String target) {
            eventBus.post(pageType == 100 ? new SecKillEvent(eventName, subject, target)
                    : pageType == 200 ? new AuctionEvent(eventName, subject, target)
                    : pageType == 300 ? new AuctionMyEvent(eventName)
                    : pageType == 500 ? new ShopCartEvent(eventName) : new FinishPromptEvent(eventName));
        }
    }

    /**
     * Shows an HTML fragment, such as a product's introduction.
     */
    public static void loadHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
