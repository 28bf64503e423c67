/*
 * Evaluates a JavaScript statement in a CommonWebView by wrapping it in a prompt call tagged with
 * a numeric key that maps to its callback.
 */
package com.renvozo.skinwebview.core;

import com.renvozo.skinwebview.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

public final class JavascriptExecutor {
    Map<String, JsExecuteCallback> callbacks = new HashMap<>();
    long counter = 0;

    public void executeJs(CommonWebView webView, String statement, JsExecuteCallback callback) {
        String key = String.valueOf(++counter);
        callbacks.put(key, callback);
        WebViewUtils.logInfo("CommonWebView[JavascriptExecutor]", "put key:" + key + " [" + hashCode() + "]");
        // The statement goes in unquoted as prompt's default value, e.g. key 3 and document.title
        // give javascript:prompt('MTJs:commonJsExecute#3',document.title).
        webView.loadUrl("javascript:prompt('MTJs:commonJsExecute#" + key + "',"
                + statement + ")");
    }
}
