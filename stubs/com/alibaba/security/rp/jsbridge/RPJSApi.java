// Stand-in for the identity SDK's bridge API base (com.alibaba.security.rp.jsbridge), vendor code: one API a page
// of the verification flow calls through the RP plugin.
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

public abstract class RPJSApi {
    public abstract boolean executeApi(Context context, IWVWebView webView, String params, WVCallBackContext callback);

    /** The vendor's native flows behind this API (camera, liveness, signed calls, uploads) can't be had. */
    static boolean notAvailable(WVCallBackContext callback) {
        if (callback != null) {
            callback.error("{\"errorMsg\":\"NOT_AVAILABLE\"}");
        }
        return false;
    }
}
