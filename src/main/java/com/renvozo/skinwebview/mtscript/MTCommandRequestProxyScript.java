/*
 * Proxies an HTTP request for the page and returns the response to it. canRun hands a
 * RequestProxyCallback to fetchParams, whose parseAndDispatch reads the request JSON into a Model.
 * dispatchModel then picks GET or POST from the command uri's host, checks mt-prefixed hosts with
 * isValidPage, builds requestUrl, params and headers, and queues a RequestTask on ExecutorUtil.
 * The task calls the JsBridge callback, caches and optionally URL-encodes a valid JSON result, and
 * loads either the data or an error response into the page. requestUrl is shared state that
 * dispatchModel sets before the task is queued.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.util.ExecutorUtil;
import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.H5ModuleManager;
import com.renvozo.skinwebview.utils.NetworkUtils2;
import com.renvozo.skinwebview.utils.UnProguard;
import com.renvozo.skinwebview.utils.WebViewUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import web.bridge.JsBridge;

/**
 * 发送请求代理
 */
public final class MTCommandRequestProxyScript extends JsCommandScript {
    private static final String TAG = "CommonWebView[MTCommandRequestProxyScript]";

    /* 请求的url */
    String requestUrl;

    public MTCommandRequestProxyScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    /**
     * Always true; the request itself starts later, when the callback receives the parameters.
     */
    @Override
    public final boolean canRun() {
        fetchParams(new RequestProxyCallback(Model.class));

        return true;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }

    /*
     * POST请求参数设置
     */
    static HashMap<String, String> getParam(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        HashMap<String, String> map = null;
        try {
            JSONObject object = new JSONObject(json);

            final Iterator iterator = object.keys();
            while (iterator.hasNext()) {
                final String key = (String) iterator.next();
                final String value = object.optString(key);

                if (!TextUtils.isEmpty(key)) {
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Walks the JSON the same way as getParam but drops entries with an empty value, and returns
     * null at once for empty input or the literal "{}". For example, {"a":"1","b":""} yields only
     * a=1. Used for the request headers.
     */
    static HashMap<String, String> escapeHash(String string) {
        if (TextUtils.isEmpty(string) || "{}".equals(string)) {
            return null;
        }
        HashMap<String, String> hash = null;
        try {
            JSONObject jsonObj = new JSONObject(string);
            final Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext()) {
                final String key = iterator.next();
                final String value = jsonObj.optString(key);

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    if (hash == null) {
                        hash = new HashMap<>();
                    }
                    hash.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    //****************************** inner class ********************************************//


    /**
     * 发送请求回调
     */
    final class RequestProxyCallback extends ModelCallback {

        RequestProxyCallback(Class type) {
            super(type);
        }

        @Override
        protected void parseAndDispatch(String data) {
            if (data == null) {
                return;
            }
            final Model model = new Model();
            try {
                JSONObject obj = new JSONObject(data);
                model.data = obj.optString("data");
                model.url = obj.optString("url");
                model.cache_key = obj.optString("cache_key");
                model.show_loading = obj.optBoolean("show_loading");
                model.show_error = obj.optBoolean("show_error");
                model.headers = obj.optString("headers");
                model.timeoutInterval = obj.optInt("timeoutInterval");
                model.res_encode = obj.getBoolean("res_encode");
            } catch (Exception e) {
            }

            this.dispatchModel(model);
        }

        @Override
        protected void onParsed(UnProguard model) {
            // Routes a model delivered through onParsed to the same dispatch that parseAndDispatch
            // uses.
            dispatchModel((Model) model);
        }

        private void dispatchModel(Model data) {
            WebViewUtils.logInfo(TAG, "onReceiveValue:" + data);

            MTCommandRequestProxyScript that = MTCommandRequestProxyScript.this;
            boolean isPostRequest = false;
            boolean isNeedCallback = false;
            final Uri uri = that.uri;
            if (uri == null) {
                WebViewUtils.logError(TAG, "uri == null , return");
                return;
            }

            // The host of the command uri selects the mode: postproxy and mtpostproxy mean POST,
            // and any other host means GET. mtgetproxy and mtpostproxy also require isValidPage
            // and set keepAlive on the request.
            String authority = uri.getHost();
            if (authority != null &&
                    ("postproxy".equalsIgnoreCase(authority) ||
                            "mtpostproxy".equalsIgnoreCase(authority))) {
                isPostRequest = true;
            }

            // mt开头的代理命令需要校验当前页面是否在白名单中
            if (authority != null && ("mtgetproxy".equalsIgnoreCase(authority) || "mtpostproxy".equalsIgnoreCase(authority))) {
                isNeedCallback = true;
            }
            // A failing page check returns without loading any response into the page.
            if (isNeedCallback && !isValidPage()) {
                WebViewUtils.logError(TAG, "current url is not in WHITE LIST.");
                return;
            }

            // The assignment stores data.url in the shared field before the emptiness test; an
            // empty or missing url ends the dispatch with no response.
            if (TextUtils.isEmpty(that.requestUrl = data.url)) { // 如果请求url为空，后面跳过请求逻辑
                WebViewUtils.logError(TAG, "mRequestURL isEmpty , return");
                return;
            }

            // 封装请求的参数
            final boolean isRsaEncode = data.res_encode;
            final boolean isLocalFail = data.show_error;
            final boolean isNeedShowProgress = data.show_loading;
            final String cacheKey = data.cache_key;
            final ScriptRequest request = new ScriptRequest();
            HashMap<String, String> postParams = null;
            request.keepAlive = isNeedCallback;
            request.handler = data.url;
            if (isNeedShowProgress && callback != null) {
                Activity activity = getActivity();
            }

            String params = null;
            // POST sends the parsed map as body params; GET also keeps the map in request.params
            // and appends it to requestUrl.
            if (isPostRequest) { // POST请求
                postParams = MTCommandRequestProxyScript.getParam(data.data);
                request.params = postParams;
            } else { // GET 请求
                HashMap<String, String> args = MTCommandRequestProxyScript.getParam(data.data);
                if (args != null) {
                    for (Map.Entry<String, String> entry : args.entrySet()) {
                        if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                            continue;
                        }
                        if (TextUtils.isEmpty(params)) {
                            params = (that.requestUrl.contains("?") ? "&" : "?") + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        } else {
                            params = params + "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                        }
                    }
                }
                request.params = args;
                if (!TextUtils.isEmpty(params)) {
                    that.requestUrl += params;
                }
            }

            // 设置请求超时时间
            int timeoutInterval = data.timeoutInterval;
            // A zero or negative timeout leaves request.timeout untouched.
            if (timeoutInterval > 0) {
                request.timeout = timeoutInterval;
            }
            final HashMap<String, String> headers = escapeHash(data.headers);

            // Do network request task.
            ExecutorUtil.execute(new RequestTask(MTCommandRequestProxyScript.this,
                    isPostRequest, postParams, headers, request, cacheKey, isRsaEncode, isNeedShowProgress, isLocalFail));
        }
    }

    /**
     * Holds one request's options. It reads requestUrl from the script when it runs, not when it
     * is constructed.
     */
    static final class RequestTask implements Runnable {
        final MTCommandRequestProxyScript script;
        final boolean isPost;
        final HashMap params;
        final HashMap headers;
        final ScriptRequest request;
        final boolean resEncode;
        final String cacheKey;
        final boolean showLoading;
        final boolean showError;


        RequestTask(MTCommandRequestProxyScript script,
                    boolean isPost, HashMap params, HashMap headers, ScriptRequest request,
                    String cacheKey,
                    boolean resEncode,
                    boolean showLoading, boolean showError) {
            this.script = script;
            this.isPost = isPost;
            this.params = params;
            this.headers = headers;
            this.request = request;

            this.cacheKey = cacheKey;
            this.resEncode = resEncode;
            this.showLoading = showLoading;
            this.showError = showError;
        }

        @Override
        public final void run() {
            WebViewUtils.logInfo(TAG, "start request");
            String result = null;
            final Context ctx = MYSkin.getContext();
            // With no connection or no bridge callback, result stays null and the page receives
            // the error response.
            if (NetworkUtils2.isNetworkConnected(ctx)) {
                if (isPost) {
                    JsBridge callback = script.callback;
                    // POST goes through invokeWithHeaders with the body params and GET goes
                    // through invoke; both calls pass the parsed headers.
                    if (callback != null) {
                        result = callback.invokeWithHeaders(script.getActivity(), script.requestUrl, params, headers, request);
                    }
                } else {
                    JsBridge callback = script.callback;
                    if (callback != null) {
                        result = callback.invoke(script.getActivity(), script.requestUrl, headers, request);
                    }
                }
            } else {
                WebViewUtils.logWarning(TAG, "NetUtils.canNetworking == false");
            }

            boolean validJson = false;
            if (result != null) {
                validJson = H5ModuleManager.isValidJson(result);
            }
            // Only results that H5ModuleManager accepts as JSON are cached under cacheKey and
            // passed to the page; a null result skips the check.
            if (validJson) {
                WebViewUtils.logInfo(TAG, "request data is valid");
                if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(result)) {
                    H5ModuleManager.saveValueToCacheFile(cacheKey, result);
                }

                // URL-encoding happens after caching, so the cache file holds the unencoded
                // result.
                if (resEncode) {
                    result = URLEncoder.encode(result);
                }

                // Keeps the data field a complete JavaScript expression when the result is empty.
                if (TextUtils.isEmpty(result)) {
                    result = " '' ";
                }

                // result is spliced in as a JavaScript literal. For example, handler 7 and
                // {"ok":1} give javascript:MTJs.postMessage({handler: 7, data: {"ok":1}});.
                String builder = "javascript:MTJs.postMessage({handler: " + script.getHandlerId() + ", data: " + result + "});";
                script.loadUrl(builder);
                if (showLoading) {
                    script.runOnUiThread(new LoadingShowTask(script));
                }
            } else { // 数据无效
                WebViewUtils.logError(TAG, "request data is not valid");
                // On the error path the page gets JsMessageBuilder's error response for this
                // handler id. show_loading and show_error then decide whether LoadingShowTask and
                // LoadingHideTask are queued on the UI thread.
                String msg = JsMessageBuilder.buildErrorResponse(script.getHandlerId());
                script.loadUrl(msg);
                if (showLoading) {
                    script.runOnUiThread(new LoadingShowTask(script));
                }
                if (showError) {
                    script.runOnUiThread(new LoadingHideTask(script));
                }
            }
        }
    }

    /**
     * Queued on the UI thread after either response when show_loading was set; it reads the
     * script's bridge callback and activity.
     */
    static final class LoadingShowTask implements Runnable {
        final MTCommandRequestProxyScript script;

        LoadingShowTask(MTCommandRequestProxyScript script) {
            this.script = script;
        }

        @Override
        public void run() {
            final JsBridge callback = script.callback;
            if (callback != null) {
                Activity activity = script.getActivity();
            }
        }
    }

    /**
     * Queued on the UI thread, and only on the error path when show_error was set.
     */
    static final class LoadingHideTask implements Runnable {
        final MTCommandRequestProxyScript script;

        LoadingHideTask(MTCommandRequestProxyScript script) {
            this.script = script;
        }

        @Override
        public void run() {
            final JsBridge callback = script.callback;
            if (callback != null) {
                Activity activity = script.getActivity();
                WebView webView = script.getWebView();
            }
        }
    }

    public static class Model implements UnProguard {
        /**
         * 请求参数，json字符串
         */
        public String data;

        /**
         * 请求URL
         */
        public String url;

        /**
         * 数据缓存key
         */
        public String cache_key;

        /**
         * 是否需要loading提示
         */
        public boolean show_loading;

        /**
         * Read from show_error; on a failed request it decides whether LoadingHideTask is queued.
         */
        public boolean show_error;

        /**
         * 网络请求headers
         */
        public String headers;

        /**
         * 超时时间设置
         */
        public int timeoutInterval;

        /**
         * 是否对返回数据进行URL编码
         */
        public boolean res_encode;

        /**
         * Used in the dispatch log line; res_encode is not included.
         */
        @Override
        public String toString() {
            return "Model{" +
                    "data='" + data + '\'' +
                    ", url='" + url + '\'' +
                    ", cache_key='" + cache_key + '\'' +
                    ", show_loading=" + show_loading +
                    ", show_error=" + show_error +
                    ", headers='" + headers + '\'' +
                    ", timeoutInterval=" + timeoutInterval +
                    '}';
        }
    }


}
