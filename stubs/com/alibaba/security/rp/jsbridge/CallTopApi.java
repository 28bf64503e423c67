// Stand-in for the identity SDK's bridge API CallTopApi (com.alibaba.security.rp.jsbridge), vendor code: makes the
// page's signed server call ({"method": .., "params": {..}}) through the project's TopHelper and answers the server's
// response, or a failure when there is none.
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.security.rp.utils.TopHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class CallTopApi extends RPJSApi {
    @Override
    public boolean executeApi(Context context, IWVWebView webView, String params, WVCallBackContext callback) {
        String response = null;
        try {
            JSONObject request = new JSONObject(params);
            HashMap<String, String> callParams = new HashMap<>();
            JSONObject fields = request.optJSONObject("params");
            if (fields != null) {
                for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    callParams.put(key, fields.optString(key));
                }
            }
            response = TopHelper.callTopSync(request.getString("method"), callParams);
        } catch (JSONException ignored) {
        }
        if (response == null) {
            callback.error("{\"errorMsg\":\"NO_RESPONSE\"}");
            return false;
        }
        callback.success(response);
        return true;
    }
}
