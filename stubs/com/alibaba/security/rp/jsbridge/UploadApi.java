// Stand-in for the identity SDK's bridge API UploadApi (com.alibaba.security.rp.jsbridge), vendor code: its native
// flow can't be had, so the page is told it is not available; it also gives the upload client's settings.
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.sdk.android.oss.ClientConfiguration;

public class UploadApi extends RPJSApi {
    /** The upload client's settings for the identity flow's uploads. */
    public static ClientConfiguration getClientConfiguration() {
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000);
        configuration.setSocketTimeout(15 * 1000);
        return configuration;
    }

    @Override
    public boolean executeApi(Context context, IWVWebView webView, String params, WVCallBackContext callback) {
        return notAvailable(callback);
    }
}
