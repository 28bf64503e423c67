package com.renvozo.my.skinsdk.mtkey.net;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Method;

/**
 * 检测移动数据是否处于打开状态
 *
 */
public final class MobileDataChecker {

    public static boolean isMobileDataEnabled(Context context) {
        // Any failure gives false, including a missing hidden method, a denied call or a null
        // result during unboxing.
        boolean mobileDataEnabled = false; // Assume disabled
        try {
            ConnectivityManager cm =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getMobileDataEnabled is not public API, so it is found by reflection and made
            // accessible.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean)method.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
            // Some problem accessible private API
        }
        return mobileDataEnabled;
    }
}
