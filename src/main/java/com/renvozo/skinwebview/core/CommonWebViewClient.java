/*
 * Drives a CommonWebView's page lifecycle: it injects a JavaScript bridge once per page load and
 * routes non-web navigations to native command handling. onPageStarted queues the
 * fragment-stripped URL, and the matching onPageFinished dequeues it, injects the MTJs script and,
 * for allowed URLs, fires an _init_ event carrying app and device details. A main-frame load error
 * (or one reported through the legacy callback before API 23) is either consumed as a command when
 * its scheme is unsupported, or sets a flag. That flag suppresses the listener's onPageFinished
 * until the next real page start. Navigations to URLs that are not valid web URLs pass through a
 * chain of blocking, scheme launching, listener, command dispatcher and registered handlers.
 */
package com.renvozo.skinwebview.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvozo.skinwebview.mtscript.ScriptDispatcher;
import com.renvozo.skinwebview.mtscript.SchemeLauncher;
import com.renvozo.skinwebview.mtscript.UrlScriptHandler;
import com.renvozo.skinwebview.mtscript.WebH5Config;
import com.renvozo.skinwebview.utils.H5ModuleManager;
import com.renvozo.skinwebview.utils.PackageUtils;
import com.renvozo.skinwebview.utils.WebViewUtils;

import web.bridge.WebBridgeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class CommonWebViewClient extends WebViewClient {
    /**
     * Owning view; it must be assigned before a page finishes, because onPageFinished calls
     * methods on it directly, while getWebViewListener and handleUrlCommand tolerate null.
     */
    CommonWebView webView;

    /**
     * Looked up on every call rather than cached, so a listener changed on the view takes effect
     * at once; returns null when no view is attached.
     */
    private WebBridgeListener getWebViewListener() {
        if (webView != null) {
            return webView.getCommonWebViewListener();
        }
        return null;
    }

    /**
     * Set when a load error is not consumed as a command, and cleared when a network, file or
     * content URL starts loading; while set, onPageFinished does not notify the listener.
     */
    private boolean receivedError = false;


    /**
     * Fragment-stripped URLs whose start was seen but whose finish has not yet triggered script
     * injection, so injection happens once per start even if onPageFinished fires repeatedly for
     * that URL.
     */
    private HashSet<String> initPendingPages = new HashSet<>();

    public CommonWebViewClient() {
    }

    private static String stripFragment(String url) {
        try {
            String[] split = url.split("#");
            return split[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebViewUtils.logInfo("CommonWebViewClient", "onPageStarted:" + url);
        // Recorded before the scheme check, so pages of any scheme are queued for injection, but
        // only the schemes below reset the error flag.
        initPendingPages.add(stripFragment(url));
        if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isContentUrl(url)) {
            receivedError = false;
            if (getWebViewListener() != null) {
                getWebViewListener();
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewUtils.logInfo("CommonWebViewClient", "onPageFinished:" + url);
        // Removing the entry before injecting means a second finish for the same URL falls into
        // the else branch instead of injecting the bridge twice.
        String strippedUrl = stripFragment(url);
        if (initPendingPages.contains(strippedUrl)) {
            initPendingPages.remove(strippedUrl);
            if (getWebViewListener() != null) {
                getWebViewListener();
            }
            WebViewUtils.logDebug("CommonWebViewClient", "doInitJsWebPage");
            // Inject the MTJs bridge script into the page
            webView.loadUrl("javascript:!function(a,b){function c(a,b){b=b?f(JSON.stringify(b)):\"\",a=y(a)?w(a,null,\"://\"):\"mtcommand://\"+a;var c=a+(b?\"?\"+b:\"\"),e=d(c,b);return a+=\"?handler=\"+e,{scheme:a,cmd:c,params:b,handler:e}}function d(a,b){var c=G[a];return c||(c=D++),G[a]=c,G[\"__\"+c]=b,c}function e(a){return\"MTJsWebviewConnect\"+a}function f(a){try{a=decodeURIComponent(a)}catch(b){}return a}function g(a){return a&&x(a)&&(a=encodeURIComponent(f(a))),a}function h(b,c){i(b);var d=e(b);c&&(F[d]=c,a.addEventListener(d,c,!1))}function i(b){var c=e(b),d=F[c];d&&(delete F[c],a.removeEventListener(c,d,!1))}function j(a,b,d){var e=c(a,b);return z(d)&&h(e.handler,function(a){var b=a.data,c=b.handler;i(c),d.call(MTJs,b)}),m(e.scheme),e}function k(a){var b=e(a.handler);return l(b,a),this}function l(c,d){var e=E[c];return e||(z(b.CustomEvent)?e=new b.CustomEvent(c,{bubbles:!0,cancelable:!0}):z(b.createEvent)&&(e=b.createEvent(\"Event\"),e.initEvent(c,!0,!0)),E[c]=e),d&&e&&(e.data=d),e?a.dispatchEvent(e):alert(\"MTJs Error: dispatchEvent\"),this}function m(a){return setTimeout(function(){var c=b.createElement(\"iframe\");c.src=a,c.style.display=\"none\",b.body.appendChild(c),setTimeout(function(){c.parentNode.removeChild(c)},300)},0),this}function n(a){if(!a)return\"\";a=\"__\"+a;var b;return b=G[a]?G[a]:\"\"}function o(a){if(!y(a))return this;var b={img_url:\"image\",content:\"description\",url:\"link\"};return Object.keys(b).forEach(function(c){if(a[c]){var d=a[c];delete a[c],a[b[c]]=d}}),J=a,this}function p(a){if(K)return K;var c=200,d=200,e=10;return y(a)&&(a.width&&(c=parseInt(a.width,10)||c),a.height&&(d=parseInt(a.height,10)||d),a[\"byte\"]&&(e=parseInt(a[\"byte\"],10)||e)),K={title:J.title||q(\"title\")||b.title,image:J.image||q(\"image\")||r(c,d),description:J.description||q(\"description\")||s(e),link:J.link||q(\"link\")||location.href}}function q(a){var c=b.querySelector('meta[property=\"og:'+a+'\"]');return c?c.getAttribute(\"content\")||\"\":\"\"}function r(a,c){var d=b.querySelectorAll(\"img\");if(d.length)for(var e=0,f=d.length;e<f;e++){var g=d[e],h=g.width,i=g.height;if(h>=a&&i>=c)return g.src}return\"\"}function s(a){var c=b.querySelector('meta[name=\"description\"]');if(c)return c.getAttribute(\"content\")||\"\";for(var d=\"h1,h2,h3,h4,h5,p\".split(\",\"),e=0,f=d.length;e<f;e++){var g=b.querySelectorAll(d[e]);if(g.length)for(var h=0,i=g.length;h<i;h++){var j=g[h],k=j.innerText;if(A(k)>=a)return k}}return\"\"}function t(a){var b={},c=\"sharePageInfo\",d=p(a);for(var e in d)d.hasOwnProperty(e)&&(J[e]?b[e]=encodeURIComponent(f(J[e])):b[e]=encodeURIComponent(d[e]));return z(J.success)?j(c,b,function(a){J.success(a)}):j(c,b),this}function u(b){return a.postImageData=function(){return L?b:void androidPostImageData.saveShareImage(b)},this}function v(b){return L?(a.postImageData=function(){return b},j(\"postImageData\")):(androidresult.saveToClient(b),this)}function w(a,b,c,d,e){return a?(b=b||\"&\",c=c||\"=\",y(a)?Object.keys(a).map(function(b){return!d&&e&&Array.isArray(a[b])&&(a[b]=a[b].map(function(a){return JSON.stringify(a)}).join(\",\")),d?b+c+g(\"\"+(y(a[b])||Array.isArray(a[b])?JSON.stringify(a[b]):a[b])):b+c+g(\"\"+(y(a[b])?JSON.stringify(a[b]):a[b]))}).join(b):a):\"\"}function x(a){return\"string\"==typeof a}function y(a){return\"[object Object]\"==Object.prototype.toString.call(a)}function z(a){return\"function\"==typeof a}function A(a){a=a.toString().trim();for(var b=0,c=0,d=a.length;c<d;c++)b+=a.charCodeAt(c)>0&&a.charCodeAt(c)<128?1:2;return Math.ceil(b/2)}function B(b,c){switch(b){case\"back\":O.needControlBack=!0;break;case\"close\":O.needControlClose=!0;break;default:return!1}var d=\"_mtjs_webview_\"+b+\"_\";a.addEventListener(d,c,!1)}var C=578,D=1,E={},F={},G={},H=!1,I=!1,J={},K=null,L=/(iPhone|iPad|iPod|iOS)/gi.test(navigator.userAgent),M=a.androidPostImageData;M=y(M)?M:{},M.saveShareImage=function(a){return prompt(\"MTJs:saveShareImage\",a)},a.androidPostImageData=M;var N=a.androidresult;N=y(N)?N:{},N.saveToClient=function(a){return prompt(\"MTJs:saveToClient\",a)},a.androidresult=N;var O={v:C,nativeCall:j,postMessage:k,dispatchEvent:l,send:m,getParams:n,onSharePageInfo:o,getSharePageInfo:p,callSharePageInfo:t,saveShareImage:u,saveToClient:v,stringify:w,isString:x,isObject:y,isFn:z,getByte:A,needControlBack:H,needControlClose:I,setNeedControl:B};a.MTJs=O,a.WebviewJsBridge=O,a.MPJs=O,[\"Webview\",\"Meipai\"].forEach(function(a,b){O.dispatchEvent(a+\"JsBridgeReady\")})}(window,document);");
            // The bridge is injected for every queued page, but the _init_ event is sent only when
            // H5ModuleManager allows the view's current URL, which is read from the view rather
            // than taken from the url argument.
            if (H5ModuleManager.isUrlAllowed(webView.getUrl())) {
                String customData = webView.getExtraData();
                Map<String, String> jsParams = webView.getExtraJsInitParams();
                String language = webView.getWebLanguage();
                // A non-empty language in the extra init params overrides the view's web language;
                // that key is skipped in the generic loop below so it is not emitted twice.
                if (jsParams != null && jsParams.containsKey("language")) {
                    String lan = jsParams.get("language");
                    if (!TextUtils.isEmpty(lan)) {
                        language = lan;
                    }
                }

                // Builds a JavaScript object literal by concatenation: appVersion, language and
                // device are single-quoted, while customData, extra params and config extras are
                // inserted raw, so they must already be valid JavaScript expressions; an empty
                // value becomes ''. E.g. width 360 and version 1.2 start
                // "javascript:MTJs.dispatchEvent('_init_', {width:360, appVersion: '1.2'".
                StringBuilder finalPostJs = new StringBuilder();
                finalPostJs.append("javascript:MTJs.dispatchEvent('_init_', {");
                int h5LiveWidth = H5ModuleManager.getScreenMinWidthDp(webView.getContext());
                finalPostJs.append("width:").append(h5LiveWidth);
                PackageInfo packageInfo = PackageUtils.getPackageInfo();
                // Missing package info yields an empty appVersion instead of failing.
                finalPostJs.append(", appVersion: '").append(packageInfo == null ? "" : packageInfo.versionName).append("'");
                finalPostJs.append(", language: '").append(language).append("'");
                boolean debug = CommonWebView.getIsForTest();
                finalPostJs.append(", istest:").append(debug ? 1 : 0);
                finalPostJs.append(", platform:").append(2);
                finalPostJs.append(", device:'").append(Build.MODEL).append("'");
                int ram = H5ModuleManager.getMemoryMb();
                finalPostJs.append(", ram:").append(ram);
                // lowMachine is derived from the same ram figure sent above, so the two values the
                // page receives always agree.
                boolean lowMachine = H5ModuleManager.isLowMemory(ram);
                finalPostJs.append(", lowMachine:").append(lowMachine ? "true" : "false");
                int softId = webView == null ? CommonWebView.getSoftId() : webView.getCurrentSoftId();
                finalPostJs.append(", softid:").append(softId);
                boolean h5Debug = CommonWebView.getIsForDeveloper();
                finalPostJs.append(", h5debug:").append(h5Debug ? "true" : "false");
                if (!TextUtils.isEmpty(customData)) {
                    finalPostJs.append(", data: ").append(customData);
                }
                if (jsParams != null && jsParams.size() > 0) {
                    for (Map.Entry<String, String> entry : jsParams.entrySet()) {
                        String key = entry.getKey();
                        if ("language".equals(key)) {
                            continue;
                        }
                        String value = entry.getValue();
                        if (TextUtils.isEmpty(value)) {
                            value = "''";
                        }
                        finalPostJs.append(", ").append(key).append(":").append(value);
                    }
                }
                // Global config extras are appended after the per-view params, so a key present in
                // both appears twice in the literal, and JavaScript keeps the later, global value.
                WebH5Config config = CommonWebView.getWebH5Config();
                if (config != null) {
                    HashMap<String, String> extras = config.extras;
                    if (extras != null && extras.size() > 0) {
                        for (Map.Entry<String, String> entry : extras.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (TextUtils.isEmpty(value)) {
                                value = "''";
                            }
                            finalPostJs.append(", ").append(key).append(":").append(value);
                        }
                    }
                }

                finalPostJs.append("});");
                webView.loadUrl(finalPostJs.toString());
            }
        } else {
            // Reached when a finish has no matching start, or when injection already ran for this
            // URL.
            WebViewUtils.logError("CommonWebViewClient", "This page already init js:" + url);
        }
        // The listener hears of a finish only if no unconsumed error was recorded since the last
        // network, file or content page start.
        if (!receivedError) {
            if (getWebViewListener() != null) {
                getWebViewListener().onPageFinished(view, url);
            }
        }
    }

    /**
     * Returns true only when the error is an unsupported scheme that handleUrlCommand consumes;
     * then the flag is left untouched and the listener hears of no error. Any other error sets
     * receivedError and goes to the listener's onReceivedError.
     */
    private boolean handleReceivedError(
            WebView view, int errorCode, String description, String failingUrl) {
        // An unsupported scheme may be a command that the client can handle itself
        WebViewUtils.logWarning("CommonWebViewClient", "onReceivedError[code:" + errorCode + "]:" + failingUrl);
        if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME
                && handleUrlCommand(view, failingUrl)) {
            WebViewUtils.logInfo("CommonWebViewClient", "progressJS success");
            return true;
        } else {
            receivedError = true;
            if (getWebViewListener() != null) {
                getWebViewListener().onReceivedError(view, errorCode, description, failingUrl);
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebViewUtils.logInfo("CommonWebViewClient", "onReceivedError 6.0-");

        // From API 23 on, errors are handled by the request-based overload, so this one does the
        // handling only on older versions, which keeps one error from being handled twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (handleReceivedError(view, errorCode, description, failingUrl)) {
                return;
            }
        }

        super.onReceivedError(view, errorCode, description, description);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        WebViewUtils.logInfo("CommonWebViewClient", "onReceivedError 6.0+");
        // Only main-frame failures are handled; errors from subresources such as images or scripts
        // fall through to the default handling and leave receivedError untouched.
        if (null != request && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame()) {
            // The defaults -1 and "" remain when error is null or below API 23, since the
            // WebResourceError getters are read only from API 23 on.
            int errorCode = -1;
            String description = "";
            if (error != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    errorCode = error.getErrorCode();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    description = String.valueOf(error.getDescription());
                }
            }
            Uri uri = request.getUrl();
            // Falls back to the view's current URL when the request carries no Uri.
            String failingUrl = uri != null ? uri.toString() : this.webView.getUrl();
            if (handleReceivedError(view, errorCode, description, failingUrl)) {
                return;
            }
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(
            WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        /*取消 handler，不添加信任的证书（即开启强制证书验证机制）*/
        super.onReceivedSslError(view, handler, error);
        Log.e("CommonWebViewClient", "call WebViewClient#onReceivedSslError; Current WebPage SSL has error. Don't ignore the problem by handler.proceed()");
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewUtils.logDebug("CommonWebViewClient", "shouldOverrideUrlLoading:" + url);
        // Only strings URLUtil rejects as valid URLs, such as tel:, market: or mtcommand: links,
        // are tried as commands; http, https and the like go to the default behaviour.
        if (!URLUtil.isValidUrl(url)) {
            if (handleUrlCommand(view, url)) {
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Consumes the URL (returns true) whenever the view is a CommonWebView inside an Activity,
     * even if no step below acts on it; only other views or contexts get false. Steps run in
     * order: block check, tel:/market: launch, listener override, MT command dispatch, registered
     * handlers, then an external launch.
     */
    private boolean handleUrlCommand(WebView view, String url) {
        // 是否是命令 Command
        boolean handle = false;
        if (view instanceof CommonWebView && view.getContext() instanceof Activity) {
            Context context = view.getContext();
            if (SchemeLauncher.isBlocked(context, url)) {
                // return true表示拦截,不再继续
                return true;
            }
            // tel: and market: go straight to the system launcher; if that launch fails they
            // continue through the remaining steps.
            if (context != null && !TextUtils.isEmpty(url) && (url.startsWith("tel:") || url.startsWith("market:")) && SchemeLauncher.launch(context, url)) {
                return true;
            }
            Uri uri = Uri.parse(url);
            CommonWebView webView = (CommonWebView) view;
            if (getWebViewListener() != null) {
                handle = getWebViewListener().shouldOverrideUrl(webView, uri);
            }
            if (!handle) {
                // An MT command that the dispatcher does not handle still reaches the registered
                // handlers, but it is never launched externally.
                if (ScriptDispatcher.isMtCommand(url)) {
                    Activity activity = (Activity) view.getContext();
                    if (ScriptDispatcher.dispatch(activity, webView, uri, this.webView != null ? this.webView.getMTCommandScriptListener() : null)) {
                        return true;
                    }
                }
                ArrayList<UrlScriptHandler> scriptHandlers = UrlScriptHandler.getHandlers();
                // Iterates over a shallow copy, so a handler that adds or removes handlers while
                // handling does not cause a ConcurrentModificationException on the shared list.
                List<UrlScriptHandler> _shs = (List<UrlScriptHandler>) scriptHandlers.clone();

                for (UrlScriptHandler sh : _shs) {
                    // The first accepting handler that returns true ends the search; a handler
                    // that accepts but returns false lets later ones try.
                    if (sh.accepts(uri)) {
                        boolean ret = sh.handle((Activity) view.getContext(), webView, uri);
                        if (ret) {
                            return true;
                        }
                    }
                }

                if (getWebViewListener() != null) {
                    getWebViewListener();
                }
                // Any URL still unhandled that is not an MT command is given to the system
                // launcher; its result is ignored, and the URL is consumed regardless.
                if (!ScriptDispatcher.isMtCommand(url)) {
                    SchemeLauncher.launch(view.getContext(), url);
                }
            }
            return true;
        }
        return false;
    }
}
