// Stand-in for the identity SDK's bridge API that gives the device information (com.alibaba.security.rp.jsbridge),
// vendor code: what RPDeviceOption collects.
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.security.rp.utils.RPDeviceOption;

import org.json.JSONObject;

public class GetDeviceInfoApi extends RPJSApi {
    @Override
    public boolean executeApi(Context context, IWVWebView webView, String params, WVCallBackContext callback) {
        RPDeviceOption.getInstance().collect();
        callback.success(new JSONObject(RPDeviceOption.getInstance().toMap()).toString());
        return true;
    }
}
