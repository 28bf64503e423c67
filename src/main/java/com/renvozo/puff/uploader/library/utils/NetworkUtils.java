package com.renvozo.puff.uploader.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvozo.puff.PuffContext;

/**
 * Whether the device is online, for the retry decisions.
 */
public final class NetworkUtils {

    public static boolean isNetWorkReady() {
        ConnectivityManager manager = (ConnectivityManager) PuffContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "NoNetwork" offline, "WIFI", "4G" for mobile data, or the given name for other types. */
    public static String getNetworkType(Context context, String fallback) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NoNetwork";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getType() == ConnectivityManager.TYPE_MOBILE ? "4G" : fallback;
    }
}
