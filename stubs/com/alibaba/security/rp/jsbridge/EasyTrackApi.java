// Stand-in for the identity SDK's bridge API for page events (com.alibaba.security.rp.jsbridge), vendor code:
// {"category":..., "event":...} goes to RPEasyTrack.
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.security.rp.track.RPEasyTrack;

import org.json.JSONException;
import org.json.JSONObject;

public class EasyTrackApi extends RPJSApi {
    @Override
    public boolean executeApi(Context context, IWVWebView webView, String params, WVCallBackContext callback) {
        JSONObject json;
        try {
            json = new JSONObject(params);
        } catch (JSONException | NullPointerException e) {
            json = new JSONObject();
        }
        RPEasyTrack.trace(0, json.optString("category"), json.optString("event"), null);
        callback.success("{}");
        return true;
    }
}
