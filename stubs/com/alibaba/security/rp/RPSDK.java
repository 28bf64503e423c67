// Stand-in for the identity verification SDK's entry point (com.alibaba.security.rp.RPSDK), vendor code that
// can't be had. start opens the project's verification page, RPH5Activity, on the verification URL (the
// system property rpsdk.verify.url, with the token as a query parameter; about:blank without it) and keeps
// the listener that the RP flow reports its audit result to. initialize registers the project's bridge plugin RP
// under "RP", the name the verification page calls it by.
package com.alibaba.security.rp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.security.rp.utils.RP;

public class RPSDK {
    public static RPSDKEnv curEnv = RPSDKEnv.RPSDKEnv_ONLINE;
    private static Context context;
    private static RPCompletedListener completedListener;
    private static String errorCode;
    private static String errorMsg;

    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_IN_AUDIT, AUDIT_NOT, AUDIT_EXCEPTION
    }

    public enum RPSDKEnv {
        RPSDKEnv_DAILY, RPSDKEnv_PRE, RPSDKEnv_ONLINE
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code, String msg);
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
        WVPluginManager.registerPlugin("RP", RP.class);
    }

    public static Context getContext() {
        return context;
    }

    public static void start(String verifyToken, Context activity, RPCompletedListener listener) {
        completedListener = listener;
        errorCode = null;
        errorMsg = null;
        String base = System.getProperty("rpsdk.verify.url");
        String url = base == null ? "about:blank"
                : Uri.parse(base).buildUpon().appendQueryParameter("token", verifyToken).build().toString();
        Intent intent = new Intent();
        intent.setClassName(activity, "com.alibaba.security.rp.activity.RPH5Activity");
        intent.putExtra("url", url);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    public static RPCompletedListener getRPCompletedListener() {
        return completedListener;
    }

    public static String getErrorCode() {
        return errorCode;
    }

    public static String getErrorMsg() {
        return errorMsg;
    }

    public static void setErrorCode(String code) {
        errorCode = code;
    }

    public static void setErrorMsg(String msg) {
        errorMsg = msg;
    }
}
