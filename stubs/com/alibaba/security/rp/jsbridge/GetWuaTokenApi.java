// Stand-in for the identity SDK's bridge API GetWuaTokenApi (com.alibaba.security.rp.jsbridge), vendor code: its native
// flow can't be had, so the page is told it is not available.
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

public class GetWuaTokenApi extends RPJSApi {
    @Override
    public boolean executeApi(Context context, IWVWebView webView, String params, WVCallBackContext callback) {
        return notAvailable(callback);
    }
}
