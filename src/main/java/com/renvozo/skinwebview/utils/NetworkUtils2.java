/*
 * Reports whether the active network is connected, using the application context's
 * ConnectivityManager. Returns false when the service or an active network is missing.
 */
package com.renvozo.skinwebview.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断网络状态的工具类
 */
public final class NetworkUtils2 {

    // check if network is connected
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
        }
        return false;
    }
}
