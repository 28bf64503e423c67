// Stand-in for the push SDK's device helper (com.umeng.message.common), which no registry serves:
// the connectivity state from ConnectivityManager.
package com.umeng.message.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UmengMessageDeviceConfig {
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
