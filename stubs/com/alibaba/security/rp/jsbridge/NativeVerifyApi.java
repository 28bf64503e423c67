// Stand-in for the identity SDK's bridge API NativeVerifyApi (com.alibaba.security.rp.jsbridge), vendor code: runs the
// project's native verification (RPVerifyMananger: device info, start, liveness, submit) for the page's
// {"verifyToken", "localModelPath"} and answers {"status": code} on the main thread: success with the audit code,
// failure with -1 (cancelled) or -2 (failed), with the error code and message that the flow left in RPSDK.
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.security.rp.RPSDK;
import com.alibaba.security.rp.component.scanface.manager.RPVerifyMananger;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeVerifyApi extends RPJSApi {
    @Override
    public boolean executeApi(Context context, IWVWebView webView, String params, final WVCallBackContext callback) {
        JSONObject request;
        try {
            request = new JSONObject(params);
        } catch (JSONException e) {
            callback.error("{\"errorMsg\":\"BAD_PARAMS\"}");
            return false;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        RPVerifyMananger.startVerify(context, request.optString("verifyToken"), request.optString("localModelPath"),
                status -> main.post(() -> {
                    JSONObject answer = new JSONObject();
                    try {
                        answer.put("status", status).putOpt("errorCode", RPSDK.getErrorCode())
                                .putOpt("errorMsg", RPSDK.getErrorMsg());
                    } catch (JSONException e) {
                        // a status and two strings always go into JSON
                    }
                    if (status < 0) {
                        callback.error(answer.toString());
                    } else {
                        callback.success(answer.toString());
                    }
                }));
        return true;
    }
}
