/*
 * Base for handlers of mtskin commands sent by the web page. Each instance keeps weak references
 * to the activity and web view, plus the command URI, and subclasses implement execute and
 * shouldThrottle. Parameters reach a subclass through callWithParams. When the URI has no handler
 * query parameter, they are built from the query string; when it has one, they are requested from
 * the page by running MTJs.getParams in the web view. A ParamCallback then turns the JSON into the
 * subclass's model class and calls onParamsReceived, falling back to a default instance when
 * parsing gives nothing.
 */
package com.renvozo.my.skinsdk.report.script;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.core.JsExecuteCallback;
import com.renvozo.skinwebview.utils.Logger;
import com.renvozo.skinwebview.utils.JsonUtils;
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

/**
 * Js-Native 交互脚本的基类
 */
public abstract class BaseScript {
    /**
     * Weak references let the activity and web view be garbage-collected while a script is
     * pending, so getWebView can return null.
     */
    private final WeakReference<CommonWebView> webViewRef;
    /**
     * Package-visible so that runnables in this package, such as GoodsClickRunnable, can reach the
     * host activity.
     */
    final WeakReference<Activity> activityRef;
    private final Uri uri;


    public BaseScript(Activity activity, CommonWebView host, Uri uri) {
        this.activityRef = new WeakReference<>(activity);
        this.webViewRef = new WeakReference<>(host);
        this.uri = uri;
    }

    private String getQueryParam(String paramName) {
        if (uri == null) {
            return null;
        }
        Uri uri = Uri.parse(escapeHash(this.uri.toString()));
        if (uri.isHierarchical()) {
            String value = uri.getQueryParameter(paramName);
            if (!TextUtils.isEmpty(value)) {
                assert value != null;
                return unescapeHash(value);
            }
        }
        return null;
    }

    private static String escapeHash(String content) {
        return content.replaceAll("#", "@_@");
    }

    private static String unescapeHash(String content) {
        return content.replaceAll("@_@", "#");
    }

    private static String toJsArgument(String value) {
        // Whole integers such as "-12" pass through unquoted. Anything else becomes a JSON string
        // literal, with U+2028 and U+2029 escaped so they cannot break the literal when the text
        // is evaluated as JavaScript.
        if (value.matches("-?\\d+")) {
            return value;
        }
        return JSONObject.quote(value)
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private HashMap<String, Object> getParamMap() {
        // Returns null when there is no URI or no query parameter. Otherwise each value becomes a
        // map if it parses as a JSON object, a list of strings if it parses as a JSON array, and
        // the plain string otherwise.
        if (uri == null) {
            return null;
        }
        Uri uri = Uri.parse(escapeHash(this.uri.toString()));
        Set<String> paramNameSet = uri.getQueryParameterNames();
        if (paramNameSet.isEmpty()) {
            return null;
        }
        HashMap<String, Object> result = new HashMap<>(paramNameSet.size());
        for (final String paramName : paramNameSet) {
            String value = uri.getQueryParameter(paramName);
            if (value != null) {
                value = unescapeHash(value);
            }

            // Empty or null values are stored unchanged and skip JSON parsing.
            if (TextUtils.isEmpty(value)) {
                result.put(paramName, value);
                continue;
            }
            try {
                JSONObject jsonObject = new JSONObject(value);
                HashMap<String, Object> childMap = new HashMap<>(8);
                Iterator<String> keyIter = jsonObject.keys();
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    Object v = jsonObject.get(key);
                    childMap.put(String.valueOf(key), v);
                }
                result.put(paramName, childMap);
                Log.d("MTSkinScript", "getParamMap, is jsonObject");

            } catch (Exception e) {
                try {
                    JSONArray jsonArray = new JSONArray(value);
                    // Elements are read with getString, so numbers or nested objects in the array
                    // end up as their string forms.
                    List<String> list = new ArrayList<>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String string = jsonArray.getString(i);
                        list.add(string);
                    }
                    result.put(paramName, list);
                    Log.d("MTSkinScript", "getParamMap, is jsonArray");

                } catch (Exception e1) {
                    // A value such as "abc" fails both parses and is kept as the raw string,
                    // whereas "[1,2]" would have become the list ["1","2"].
                    result.put(paramName, value);
                    Log.d("MTSkinScript", "getParamMap, is normal string");
                }
            }
        }
        return result;
    }

    public abstract boolean execute();

    public abstract boolean shouldThrottle();

    /**
     * Get the web view of this request
     */
    @Nullable
    public final CommonWebView getWebView() {
        return webViewRef.get();
    }

    public final String getHandlerId() {
        // Falls back to "0" when the URI has no non-empty handler parameter.
        String value = getQueryParam("handler");
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return "0";
    }

    /**
     * Call with params synced or async
     *
     * @param callback 参数回调
     */
    public final <T extends UnProguard> void callWithParams(final ParamCallback<T> callback) {
        // With no handler parameter, the parameters come from the query string and are parsed
        // synchronously on the calling thread. A URI without parameters passes null JSON to
        // parseAndDispatch.
        String handlerId = getQueryParam("handler");
        if (TextUtils.isEmpty(handlerId)) {
            HashMap<String, Object> map = getParamMap();
            String json;
            if (map != null) {
                json = JsonUtils.getGson().toJson(map);
            } else {
                json = null;
            }
            callback.parseAndDispatch(json);
            return;
        }

        // Otherwise the page supplies the parameters: MTJs.getParams is evaluated with the quoted
        // handler id, and its result is parsed when the web view calls back. If the web view is
        // already gone, the callback never runs.
        CommonWebView webView = getWebView();
        if (webView != null) {
            String method = "MTJs.getParams(" + toJsArgument(getHandlerId()) + ")";
            webView.executeJavascript(method, new JsExecuteCallback() {
                @Override
                public void onResult(String result) {
                    callback.parseAndDispatch(result);
                }
            });
        }
    }

    public static abstract class ParamCallback<Param extends UnProguard> {
        /**
         * Model class that the JSON is parsed into; it also supplies the fallback instance.
         */
        private Class<Param> paramClass;

        public ParamCallback(Class<Param> clazz) {
            paramClass = clazz;
            // In debug mode the model is instantiated once up front. A class without an accessible
            // no-argument constructor therefore fails here with IllegalArgumentException rather
            // than later, at parse time.
            if (WebViewUtils.isDebugMode() && paramClass != null) {
                try {
                    paramClass.newInstance();
                } catch (Exception e) {
                    throw new IllegalArgumentException("代码错误:当前的参数模型class, 对外不可见! 请修改class的可见性 eg:[public static class Model implements UnProguard]");
                }
            }
        }

        protected abstract void onParamsReceived(@NonNull Param param);

        protected final void parseAndDispatch(String json) {
            Logger.debug("MTSkinScript", "Auto parse json:" + json);
            Param param = null;
            param = (Param) JsonUtils.fromJson(json, paramClass);
            // A null parse result is replaced by a fresh default instance. If that also cannot be
            // created, onParamsReceived is not called at all.
            if (param == null) {
                Logger.error("MTSkinScript", "Auto parse json to model failed, use the default model instance.");
                try {
                    param = paramClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (param != null) {
                onParamsReceived(param);
            }
        }
    }
}
