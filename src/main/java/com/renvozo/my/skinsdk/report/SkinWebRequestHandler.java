/*
 * Serves network requests from the web page through the component registered as "NETWORK". Each
 * request gets an Access-Token header and is retried once when the reply asks for a token refresh.
 * invoke and invokeWithHeaders follow the same path: build an optional timeout config from the
 * ScriptRequest, add the token, send, and check the reply with isTokenValid. On a refresh code
 * they clear the stored token, rebuild the header and send again. Uploads go through the same
 * component with a callback bridge, removeBridge opens SkinWebViewActivity at a URL, and
 * dispatchEvent forwards web-view events to analytics.
 */
package com.renvozo.my.skinsdk.report;

import android.content.Context;
import android.support.annotation.Nullable;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.NetWorkComponent;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.net.AccessTokenAPI;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;
import com.renvozo.my.skinsdk.util.MTLog;
import com.renvozo.skinwebview.mtscript.ScriptRequest;

import com.google.gson.JsonParser;
import web.bridge.JsBridge;

import java.util.HashMap;

public final class SkinWebRequestHandler implements JsBridge {

    /**
     * 给请求添加 access-token 参数
     *
     * @param headers 请求参数
     * @return 添加了 access-token 的请求参数
     */
    private static HashMap<String, String> addAccessToken(@Nullable HashMap<String, String> headers) {
        // A null map is replaced by a new one-entry map, but a non-null map is changed in place,
        // so the caller's map also gains the header. The token is fetched synchronously, so this
        // blocks until AccessTokenAPI returns. Calling it a second time overwrites the earlier
        // Access-Token value, since put replaces the key.
        if (headers == null) {
            headers = new HashMap<>(1);
        }
        String accessToken = AccessTokenAPI.requestSyncAccessToken();
        headers.put("Access-Token", accessToken);
        return headers;
    }

    /**
     * 判断返回结果是否未要求刷新 access-token
     *
     * @param response 请求返回结果
     * @return 无需刷新 access-token（或结果无法解析）时返回 true
     */
    private static boolean isTokenValid(String response) {
        try {
            // Reads meta.code from a reply shaped like {"meta":{"code":...}}. A missing key, a
            // non-object or non-JSON text throws and falls to the catch, so such replies count as
            // valid and are returned without a retry.
            int code = JsonParser.parseString(response).getAsJsonObject().get("meta").getAsJsonObject().get("code").getAsInt();
            if (AccessTokenAPI.isRefreshAccessToken(code)) {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final String invoke(Context context, String url, HashMap<String, String> headers, ScriptRequest scriptRequest) {
        // If no network component is registered, nothing is sent and null is returned.
        NetWorkComponent networkComponent = (NetWorkComponent) ComponentRegistry.getInstance().get("NETWORK");
        if (networkComponent != null) {
            // The config stays null when no ScriptRequest is given, so no timeout is passed to the
            // component.
            NetWorkComponent.RequestConfig config = null;
            if (scriptRequest != null) {
                config = new NetWorkComponent.RequestConfig();
                config.timeout = scriptRequest.timeout;
            }

            MTLog.d("get request url = " + url);

            headers = addAccessToken(headers);
            String result = networkComponent.request(context, url, headers, config);
            if (isTokenValid(result)) {
                return result;
            }

            // The stored token is cleared before the header is rebuilt. The retry runs only once,
            // and its reply is returned without another check.
            AccessTokenAPI.clearAccessToken(MYSkin.getContext());
            headers = addAccessToken(headers);
            result = networkComponent.request(context, url, headers, config);
            return result;
        }
        return null;
    }

    @Override
    public final String invokeWithHeaders(Context context, String url, HashMap<String, String> param, HashMap<String, String> headers, ScriptRequest scriptRequest) {
        NetWorkComponent networkComponent = (NetWorkComponent) ComponentRegistry.getInstance().get("NETWORK");
        if (networkComponent != null) {
            NetWorkComponent.RequestConfig config = null;
            if (scriptRequest != null) {
                config = new NetWorkComponent.RequestConfig();
                config.timeout = scriptRequest.timeout;
            }
            MTLog.d("post request url = " + url);

            // This is the same token-and-retry sequence as invoke, except that param is sent
            // alongside the headers through requestWithHeaders.
            headers = addAccessToken(headers);
            String result = networkComponent.requestWithHeaders(context, url, param, headers, config);
            if (isTokenValid(result)) {
                return result;
            }

            AccessTokenAPI.clearAccessToken(MYSkin.getContext());
            headers = addAccessToken(headers);
            result = networkComponent.requestWithHeaders(context, url, param, headers, config);
            return result;
        }
        return null;
    }

    @Override
    public final void removeBridge(Context context, String url) {
        // Opens SkinWebViewActivity at the given URL; nothing else is done here.
        SkinWebViewActivity.launchWithUrl(context, url);
    }

    @Override
    public final void callWithCallback(Context context, String url, String content, final JsCallback callback) {
        // If no network component is registered, the callback is never invoked. Progress updates
        // are dropped, and only success or error reach the JsCallback.
        NetWorkComponent networkComponent = (NetWorkComponent) ComponentRegistry.getInstance().get("NETWORK");
        if (networkComponent != null) {
            networkComponent.upload(context, url, content, new NetWorkComponent.UploadCallback() {
                @Override
                public void onProgress(float rate) {
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onError() {
                    callback.onFailure();
                }
            });
        }
    }


    @Override
    public final void dispatchEvent(String activity, HashMap<String, String> hashMap) {
        //打点
        SkinAnalyticsAgent.logEventForWebView(activity, hashMap);
    }
}
