/*
 * Looks up the system WifiManager through the application context on every call, without keeping
 * it.
 */
package com.renvozo.seine.wifi.helper;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.renvozo.seine.MTSeineApplication;

/**
 * The application's WifiManager.
 */
public class WifiManagerHolder {

    public static WifiManager getInstance() {
        return (WifiManager) MTSeineApplication.getApplication().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }
}
