/*
 * Runs a goods-click request. It asks the component registered as "SKIN_REPORT_CALL_BACK" to
 * handle the item's link, then answers the page with a response built for the script's handler id.
 * That response is loaded into the web view on the UI thread through GoodsClickUiRunnable.
 */
package com.renvozo.my.skinsdk.report.script;

import android.app.Activity;
import android.text.TextUtils;

import com.renvozo.my.skinsdk.arch.component.PermissionInterceptor;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.skinwebview.mtscript.JsMessageBuilder;

import org.json.JSONObject;

final class GoodsClickRunnable implements Runnable {
    final MTSkinGoodsClickScript script;
    final MTSkinGoodsClickScript.Param param;

    GoodsClickRunnable(MTSkinGoodsClickScript script, MTSkinGoodsClickScript.Param param) {
        this.script = script;
        this.param = param;
    }

    @Override
    public void run() {
        PermissionInterceptor permissionInterceptor =
                (PermissionInterceptor) ComponentRegistry.getInstance().get("SKIN_REPORT_CALL_BACK");
        // With no interceptor registered, the page receives no response at all.
        if (permissionInterceptor == null) {
            //组件为空，不做任何处理，不回调
            return;
        }

        final boolean isHandled;
        final Activity activity = script.activity;
        isHandled = permissionInterceptor.handlePermission(activity, param.link, param.custom_id);

        // isJump is the inverse of handlePermission's result, so a handled click yields
        // isJump:false. The keys are left unquoted, which makes the text a JavaScript object
        // literal rather than strict JSON.
        String json = "{" +
                "custom_id:" + toJsString(param.custom_id)
                + ",link:" + toJsString(param.link)
                + ",isJump:" + !isHandled
                + "}";
        String js = JsMessageBuilder.buildResponse(script.getHandlerId(), json);
        if (!TextUtils.isEmpty(js)) {
            Activity hostActivity = script.activityRef.get();
            if (hostActivity != null) {
                hostActivity.runOnUiThread(new GoodsClickUiRunnable(this, js));
            }
        }

    }

    private static String toJsString(String value) {
        // String.valueOf turns a null field into the text "null", so a missing custom_id is sent
        // as the quoted string "null".
        return JSONObject.quote(String.valueOf(value))
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}
