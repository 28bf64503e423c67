/*
 * Wraps Security Guard SDK calls used for TOP requests. Both sync methods pick a HOSTENV value
 * from RPSDK.curEnv and send it with the request. callTopSync forwards a URL and parameters
 * through the no-captcha component. getWuaTokenSync first initialises UMID with a numeric env code
 * and then requests security body data. Both return null when the SDK throws; initialize reports
 * success as a boolean.
 */
package com.alibaba.security.rp.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.alibaba.security.rp.RPSDK;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import java.util.HashMap;

public class TopHelper {

    public static String callTopSync(String url, HashMap<String, String> params) {
        // Params are copied so that adding HOSTENV leaves the caller's map untouched; a null map
        // makes putAll throw.
        HashMap<String, String> newParams = new HashMap<String, String>();
        newParams.putAll(params);
        Context context = RPSDK.getContext();
        String out = null;
        Log.d("RPSDKLOG", "callTopSync,method:"+ url);
        // The daily environment is sent as "SANDBOX" here but as "DAILY" in getWuaTokenSync. If
        // curEnv matches none of the three branches, no HOSTENV is sent.
        if (RPSDK.curEnv == RPSDK.RPSDKEnv.RPSDKEnv_DAILY) {
            Log.d("RPSDKLOG", "Use Daily Env");
            newParams.put("HOSTENV", "SANDBOX");
        } else if (RPSDK.curEnv == RPSDK.RPSDKEnv.RPSDKEnv_PRE) {
            Log.d("RPSDKLOG", "Use Pre Env");
            newParams.put("HOSTENV", "PREONLINE");
        } else if (RPSDK.curEnv == RPSDK.RPSDKEnv.RPSDKEnv_ONLINE) {
            Log.d("RPSDKLOG", "Use Online Env");
            newParams.put("HOSTENV", "ONLINE");
        }

        try {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            SecurityGuardManager securityManager = SecurityGuardManager.getInstance(contextWrapper);
            out = securityManager.getNoCaptchaComp().noCaptchaForwardAuth(url, newParams, "0670", 12);
        } catch (SecException ex) {
            ex.printStackTrace();
        }
        return out;
    }

    public static String getWuaTokenSync() {
        HashMap<String, String> newParams = new HashMap<>();
        String out = null;
        // env stays 0, the online code, when curEnv matches none of the branches.
        int env = 0;
        if (RPSDK.curEnv == RPSDK.RPSDKEnv.RPSDKEnv_DAILY) {
            newParams.put("HOSTENV", "DAILY");
            env = 2;
        } else if (RPSDK.curEnv == RPSDK.RPSDKEnv.RPSDKEnv_PRE) {
            newParams.put("HOSTENV", "PREONLINE");
            env = 1;
        } else if (RPSDK.curEnv == RPSDK.RPSDKEnv.RPSDKEnv_ONLINE) {
            newParams.put("HOSTENV", "ONLINE");
            env = 0;
        }

        try {
            IUMIDComponent umidInit = null;
            // A failure to get the UMID component is only logged; the body-data request below
            // still runs.
            try {
                umidInit = SecurityGuardManager.getInstance(RPSDK.getContext()).getUMIDComp();
            } catch (SecException ex) {
                Log.e("RPSDKLOG", "SecurityGuardManager.getInstance(context) Error: " + ex.getErrorCode());
            }
            if (umidInit != null) {
                umidInit.initUMIDSync(env);
            }
            out = SecurityGuardManager.getInstance(RPSDK.getContext()).getSecurityBodyComp()
                    .getSecurityBodyDataEx(null, null, "0670", newParams, 4, 0);
        } catch (Exception ex) {
            Log.e("RPSDKLOG", String.valueOf(ex.getLocalizedMessage()), ex);
        }
        return out;
    }

    /**
     * 初始化TOP
     */
    public static boolean initialize(Context context) {
        // Returns true unless SecurityInit.Initialize throws JAQException; unchecked exceptions
        // propagate.
        boolean ret = true;
        try {
            SecurityInit.Initialize(context);
        } catch (JAQException ex) {
            ret = false;
        }
        return ret;
    }
}
