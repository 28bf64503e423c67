/*
 * Base class for commands a web page sends as a custom URI. Each instance holds weak references to
 * the hosting Activity and CommonWebView, plus the request URI. Query values are read after '#' is
 * masked, so a fragment marker inside a value does not cut the query short. fetchParams gets the
 * parameters in one of two ways. If the URI has a "handler" parameter, it asks the page for them
 * through MTJs.getParams; otherwise it turns the URI's own query into JSON. Either way the JSON
 * goes to a ModelCallback, which builds a typed model for onParsed, and buildCallbackScript
 * answers the page under the same handler id.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.core.JsExecuteCallback;
import com.renvozo.skinwebview.utils.H5ModuleManager;
import com.renvozo.skinwebview.utils.JsonUtils;
import com.renvozo.skinwebview.utils.Logger;
import com.renvozo.skinwebview.utils.UnProguard;
import com.renvozo.skinwebview.utils.WebViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import web.bridge.JsBridge;

/**
 * @desc 所有脚本的抽象父类
 */
public abstract class JsCommandScript {

    /**
     * js脚本回调
     */
    protected JsBridge callback;

    /**
     * Activity 代理
     */
    private final WeakReference<Activity> activityRef;

    /**
     * CommonWebView代理
     */
    final WeakReference<CommonWebView> webViewRef;

    /**
     * 当前JS的请求uri
     */
    final Uri uri;

    /**
     * Serializes a result with the shared Gson. Null becomes "{}" so the page receives an empty
     * JSON object rather than "null".
     */
    protected static String toJson(final Object object) {
        if (object == null) {
            return "{}";
        }
        return JsonUtils.getGson().toJson(object);
    }

    /**
     * 构造方法
     *
     * @param act     Activity 代理
     * @param webView CommonWebView代理
     * @param Url   当前JS的请求uri
     */
    public JsCommandScript(final Activity act, final CommonWebView webView, final Uri Url) {
        // Weak references let the Activity and web view be collected while a script is pending, so
        // every later use checks for null, as runOnUiThread and loadUrl do.
        activityRef = new WeakReference<Activity>(act);
        webViewRef = new WeakReference<CommonWebView>(webView);
        uri = Url;
    }

    /**
     * Masks '#' before parsing and restores it in the result, so "?color=#fff" returns "#fff"
     * instead of losing everything after '#'. Returns null when there is no URI, the value is
     * empty, or the URI is not hierarchical (such as "mailto:x"); the last case is also logged.
     */
    private String getParam(String key) {
        if (null != uri) {
            String uriStr = uri.toString();
            uriStr = escapeHash(uriStr);
            final Uri parseUri = Uri.parse(uriStr);

            if (parseUri.isHierarchical()) {
                final String value = parseUri.getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    return value.replaceAll("@_@", "#");
                }
            } else {
                WebViewUtils.logError("MTScript", String.format("uri[%s] isHierarchical == False when getParam!", uriStr));
                WebViewUtils.init();
            }
        }
        return null;
    }

    private static String escapeHash(String uriStr) {
        return uriStr.replaceAll("#", "@_@");
    }

    /**
     * Types each query value by trying a JSON object, then a JSON array, then a plain string. For
     * example "?a={"x":1}&b=[1,2]&c=hi" gives a to a map {x=1}, b to a list ["1","2"] and c to
     * "hi". Returns null when there is no URI or the query has no parameters.
     */
    private HashMap<String, Object> getParamMap() {
        if (null != uri) {
            final String uriStr = uri.toString();
            final Uri uri = Uri.parse(escapeHash(uriStr));
            // Names come from the masked URI, but each value is fetched again through getParam,
            // which undoes the mask.
            final Set<String> querySet = uri.getQueryParameterNames();

            if (null != querySet && querySet.size() > 0) {
                final HashMap<String, Object> map = new HashMap<String, Object>(querySet.size());

                for (final String key : querySet) {
                    final String value = getParam(key);

                    if (!TextUtils.isEmpty(value)) {
                        boolean succeed = false;

                        // A failed object parse falls through silently to the array attempt below.
                        try { // try jsonObject
                            final JSONObject jobj = new JSONObject(value);
                            final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            for (final Iterator<String> iter = jobj.keys(); iter.hasNext(); ) {
                                final String k = String.valueOf(iter.next());
                                // Nested values keep their org.json types; an inner object stays a
                                // JSONObject rather than becoming a map.
                                final Object v = jobj.get(k);
                                hashMap.put(k, v);
                            }
                            map.put(key, hashMap);
                            succeed = true;
                            Logger.debug("MTScript", "getParamMap, is jsonObject");
                        } catch (final Exception e) {
                        }

                        try { // try jsonArray
                            if (!succeed) {
                                final JSONArray jsonArray = new JSONArray(value);
                                final List<String> list = new ArrayList<String>(jsonArray.length());
                                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                    // Elements are coerced to strings, so [1,2] becomes ["1","2"].
                                    list.add(jsonArray.getString(i));
                                }
                                map.put(key, list);
                                succeed = true;
                                Logger.debug("MTScript", "getParamMap, is jsonArray");
                            }
                        } catch (final Exception e) {
                        }

                        // normal string
                        if (!succeed) {
                            map.put(key, value);
                            Logger.debug("MTScript", "getParamMap, is normal string");
                        }
                    } else {
                        // Empty or missing values are stored without any parsing.
                        map.put(key, value);
                    }
                }

                return map;
            }
        }

        return null;
    }

    /**
     * 自动参数获取并触发回调
     */
    public final <T extends UnProguard> void fetchParams(final ModelCallback<T> callback) {
        // With a handler id the page holds the parameters. They are fetched asynchronously and the
        // callback runs in onResult; if the web view is already collected, nothing is dispatched.
        final String param = getParam("handler");

        // 从 window.MTJs.getParams(%s) js方法中获取所有参数
        // case 1:
        if (!TextUtils.isEmpty(param)) {
            final CommonWebView webView = getWebView();
            if (webView != null) {
                // Non-numeric ids come back quoted, giving for example MTJs.getParams(7) or
                // MTJs.getParams("abc").
                final String params = JsCommandScript.this.getHandlerId();
                final String jsMethod = String.format("MTJs.getParams(%s)", params);

                webView.executeJavascript(jsMethod, new JsExecuteCallback() {
                    @Override
                    public final void onResult(String params) {
                        callback.parseAndDispatch(params);
                    }
                });
            }
        } else {
            // case 2:
            final HashMap<String, Object> hashMap = getParamMap();
            // Without a handler the URI query is the parameter set. A query-less URI leaves json
            // null, which parseAndDispatch turns into a default model instance.
            String json = null;
            if (hashMap != null) {
                final com.google.gson.Gson gson = JsonUtils.getGson();
                json = gson.toJson(hashMap);
            }
            callback.parseAndDispatch(json);
        }
    }

    /**
     * 设置Java回调给js
     *
     * @param callback Java回调接口
     */
    public final void setCallback(final JsBridge callback) {
        this.callback = callback;
    }

    /**
     * The runnable is dropped silently if the Activity has already been collected.
     */
    public final void runOnUiThread(final Runnable run) {
        final Activity activity = activityRef.get();
        if (null != activity) {
            activity.runOnUiThread(run);
        }
    }

    /**
     * Empty URLs are ignored. The load runs later on the UI thread and is skipped if the web view
     * is gone by then; the lock covers only the scheduling.
     */
    public synchronized void loadUrl(final String url) {
        if (!TextUtils.isEmpty(url)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final CommonWebView webView = webViewRef.get();
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                }
            });
        }
    }

    public abstract boolean isBlocking();

    public abstract boolean canRun();

    /**
     * 生成带HandlerID的回调js脚本
     *
     * @return javascript:MTJs.postMessage 脚本, HandlerID默认值为0
     */
    public final String buildCallbackScript() {
        // Handler "12" gives "javascript:MTJs.postMessage({handler: 12});", and no handler gives
        // handler 0.
        final String method = "MTJs.postMessage({handler: " + getHandlerId() + "});";
        return "javascript:" + method;
    }

    public final boolean isValidPage() {
        final CommonWebView webView = webViewRef.get();
        // True only while the web view is alive and its current URL passes
        // H5ModuleManager.isUrlAllowed.
        return webView != null && H5ModuleManager.isUrlAllowed(webView.getUrl());
    }

    /**
     * 获取JS的请求ID
     */
    public final String getHandlerId() {
        String handler = getParam("handler");
        if (!TextUtils.isEmpty(handler)) {
            // Digits-only ids stay bare so JavaScript sees a number. Any other id becomes a
            // quoted, escaped string literal, so abc becomes "abc".
            return TextUtils.isDigitsOnly(handler) ? handler : JSONObject.quote(handler);
        }
        return "0";
    }

    public final Activity getActivity() {
        return activityRef.get();
    }

    public final CommonWebView getWebView() {
        return webViewRef.get();
    }

    /**
     * A non-static inner class, so each callback belongs to a script. modelClass needs a no-arg
     * constructor, because that is the fallback when parsing fails.
     */
    public abstract class ModelCallback<T extends UnProguard> {

        private Class<T> modelClass;

        public ModelCallback(Class<T> modelClass) {
            this.modelClass = modelClass;

            // In debug mode the construction is tried at once, so an inaccessible model class
            // fails here with IllegalArgumentException rather than later during dispatch.
            if (WebViewUtils.isDebugMode() && this.modelClass != null) {
                try {
                    this.modelClass.newInstance();
                } catch (Exception e) {
                    throw new IllegalArgumentException("代码错误:当前的参数模型class, 对外不可见! 请修改class的可见性 eg:[public static class Model implements UnProguard]");
                }
            }
        }

        protected abstract void onParsed(T param);

        protected void parseAndDispatch(final String json) {

            Logger.debug("MTScript", "Auto parse json:" + json);

            // Malformed JSON, a null string or a null modelClass all give null here, which leads
            // to the default instance.
            T model = JsonUtils.fromJson(json, modelClass);
            if (model == null) {
                Logger.error("MTScript", "Auto parse json to model failed, use the default model instance.");
                try {
                    model = modelClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // onParsed is skipped only when not even a default instance could be created.
            if (model != null) {
                onParsed(model);
            }
        }
    }
}
