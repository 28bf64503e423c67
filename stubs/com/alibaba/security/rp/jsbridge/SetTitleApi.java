// Stand-in for the identity SDK's bridge API that sets the page title (com.alibaba.security.rp.jsbridge), vendor
// code: {"title":...} goes to the verification page's title bar.
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.security.rp.activity.RPH5Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class SetTitleApi extends RPJSApi {
    @Override
    public boolean executeApi(Context context, IWVWebView webView, String params, WVCallBackContext callback) {
        try {
            String title = new JSONObject(params).getString("title");
            if (context instanceof RPH5Activity) {
                ((RPH5Activity) context).setTitle(title);
            }
            callback.success("{}");
            return true;
        } catch (JSONException e) {
            callback.error("{\"errorMsg\":\"BAD_PARAMS\"}");
            return false;
        }
    }
}
