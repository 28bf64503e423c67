// Stand-in for the identity SDK's bridge API that ends the flow (com.alibaba.security.rp.jsbridge), vendor code:
// the page passes the audit result ({"status":"AUDIT_PASS", "code":..., "msg":...}), which goes to the listener
// given to RPSDK.start; the verification page closes.
package com.alibaba.security.rp.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.security.rp.RPSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishApi extends RPJSApi {
    @Override
    public boolean executeApi(Context context, IWVWebView webView, String params, WVCallBackContext callback) {
        RPSDK.AUDIT audit;
        JSONObject json;
        try {
            json = new JSONObject(params);
            audit = RPSDK.AUDIT.valueOf(json.getString("status"));
        } catch (JSONException | IllegalArgumentException e) {
            callback.error("{\"errorMsg\":\"BAD_PARAMS\"}");
            return false;
        }
        RPSDK.RPCompletedListener listener = RPSDK.getRPCompletedListener();
        if (listener != null) {
            listener.onAuditResult(audit, json.optString("code"), json.optString("msg"));
        }
        callback.success("{}");
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        return true;
    }
}
