package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 browser core's WebChromeClient (com.tencent.smtt, not served): the loading progress and page
 * title the X5 WebView stand-in hands on from the platform WebView.
 */
public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
