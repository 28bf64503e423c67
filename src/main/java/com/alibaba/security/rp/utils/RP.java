/*
 * Dispatches WindVane jsbridge calls from the web page to per-action handler classes. execute
 * compares the action name against a fixed set of twelve strings in turn; on the first match it
 * creates a new handler and passes it the plugin's context, its web view, the raw params string
 * and the callback, then returns true. Unmatched names return false.
 */
package com.alibaba.security.rp.utils;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.security.rp.jsbridge.CallTopApi;
import com.alibaba.security.rp.jsbridge.CancelUploadApi;
import com.alibaba.security.rp.jsbridge.EasyTrackApi;
import com.alibaba.security.rp.jsbridge.FinishApi;
import com.alibaba.security.rp.jsbridge.GetDeviceInfoApi;
import com.alibaba.security.rp.jsbridge.GetWuaTokenApi;
import com.alibaba.security.rp.jsbridge.LivenessApi;
import com.alibaba.security.rp.jsbridge.NativeVerifyApi;
import com.alibaba.security.rp.jsbridge.OptionApi;
import com.alibaba.security.rp.jsbridge.SetTitleApi;
import com.alibaba.security.rp.jsbridge.TakePhotoApi;
import com.alibaba.security.rp.jsbridge.UploadApi;

/**
 * <pre>
 *     desc   : jsbridge调用Plugin
 * </pre>
 */
public class RP extends WVApiPlugin {

    /**
     * 各Api调用
     *
     * @param action      api名称
     * @param params      入参
     * @param callback    回调
     * @return true：已处理，false：未知api名称
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        // mWebView and mContext come from WVApiPlugin; the web view is read once so every branch
        // uses the same reference.
        IWVWebView wvWebView = mWebView;
        // The literal is the receiver of equals, so a null action matches nothing and falls
        // through to false instead of throwing; matching is exact and case-sensitive.
        if ("takePhoto".equals(action)) {
            // A fresh handler is built for each call, so handlers keep no state between calls made
            // through this plugin.
            new TakePhotoApi().executeApi(mContext, wvWebView, params, callback);
            return true;
        }
        if ("liveness".equals(action)) {
            new LivenessApi().executeApi(mContext, wvWebView, params, callback);
            return true;
        }
        // callTop接口
        if ("callTop".equals(action)) {
            new CallTopApi().executeApi(mContext, wvWebView, params, callback);
            return true;
        }
        if ("getWuaToken".equals(action)) {
            new GetWuaTokenApi().executeApi(mContext, wvWebView, params, callback);
            return true;
        }
        // 获取设备信息
        if ("deviceInfo".equals(action)) {
            new GetDeviceInfoApi().executeApi(mContext, wvWebView, params, callback);
            return true;
        }
        if ("finish".equals(action)) {
            new FinishApi().executeApi(mContext, wvWebView, params, callback);
            return true;
        }
        // 图片上传接口
        if ("uploadPhoto".equals(action)) {
            new UploadApi().executeApi(mContext, wvWebView, params, callback);
            return true;
        }
        // h5设置标题
        if ("setTitle".equals(action)) {
            new SetTitleApi().executeApi(mContext, wvWebView, params, callback);
            return true;
        }
        if ("cancelUpload".equals(action)) {
            new CancelUploadApi().executeApi(mContext, wvWebView, params, callback);
            return true;
        }
        // js埋点接口
        if ("rpTrace".equals(action)) {
            new EasyTrackApi().executeApi(mContext, wvWebView, params, callback);
            return true;
        }
        if ("option".equals(action)) {
            new OptionApi().executeApi(mContext, wvWebView, params, callback);
            return true;
        }
        // h5原生实人
        if ("startVerifyByNative".equals(action)) {
            new NativeVerifyApi().executeApi(mContext, wvWebView, params, callback);
            return true;
        }
        // Returning false tells the bridge the action was not handled, e.g. for null or for
        // takephoto in lower case.
        return false;
    }
}
