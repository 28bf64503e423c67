/*
 * Reports whether the device is online right now, under four method names.
 */
package com.drarizo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drarizo.application.config.BaseApplication;

/**
 * Whether the device has a network connection now.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        // Uses the application context, so BaseApplication.appContext must be set before the first
        // call.
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as offline, and so does a network that exists but is not
        // connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isAvailable() {
        return isNetworkAvailable();
    }
}
