// Stand-in for the identity SDK's bridge API LivenessApi (com.alibaba.security.rp.jsbridge), vendor code: runs the
// project's liveness step (LivenessComponet) with the page's start result and answers its result JSON on the main
// thread: success, or failure for an error, a cancel or a network error.
package com.alibaba.security.rp.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.security.rp.component.LivenessComponet;
import com.alibaba.security.rp.component.RpCallback;
import com.alibaba.security.rp.component.scanface.beans.GlobalParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessApi extends RPJSApi {
    @Override
    public boolean executeApi(Context context, IWVWebView webView, String params, final WVCallBackContext callback) {
        JSONObject request;
        try {
            request = new JSONObject(params);
        } catch (JSONException e) {
            callback.error("{\"errorMsg\":\"BAD_PARAMS\"}");
            return false;
        }
        GlobalParams globalParams = new GlobalParams();
        globalParams.verifyToken = request.optString("verifyToken");
        final Handler main = new Handler(Looper.getMainLooper());
        new LivenessComponet().start(context, request, globalParams, new RpCallback() {
            private void answer(boolean success, JSONObject result) {
                final String text = result == null ? "{}" : result.toString();
                main.post(() -> {
                    if (success) {
                        callback.success(text);
                    } else {
                        callback.error(text);
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject result) {
                answer(true, result);
            }

            @Override
            public void onError(JSONObject result) {
                answer(false, result);
            }

            @Override
            public void onUserCancel(JSONObject result) {
                answer(false, result);
            }

            @Override
            public void onNetworkError(JSONObject result) {
                answer(false, result);
            }
        });
        return true;
    }
}
