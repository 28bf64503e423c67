// Stand-in for the identity SDK's bridge API GetWuaTokenApi (com.alibaba.security.rp.jsbridge), vendor code: answers the
// device's security token ({"wuaToken": ..}) from the project's TopHelper, or a failure when there is none.
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.security.rp.utils.TopHelper;

import org.json.JSONObject;

public class GetWuaTokenApi extends RPJSApi {
    @Override
    public boolean executeApi(Context context, IWVWebView webView, String params, WVCallBackContext callback) {
        String token = TopHelper.getWuaTokenSync();
        if (token == null) {
            callback.error("{\"errorMsg\":\"NO_TOKEN\"}");
            return false;
        }
        callback.success("{\"wuaToken\":" + JSONObject.quote(token) + "}");
        return true;
    }
}
