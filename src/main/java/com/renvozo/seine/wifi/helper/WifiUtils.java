package com.renvozo.seine.wifi.helper;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi helpers for the key's access point.
 */
public class WifiUtils {

    /** The current connection, or null without a WifiManager. */
    public static WifiInfo getWifiInfo(WifiManager wifiManager) {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /** Android reports an SSID in double quotes: "\"key_1\"" gives "key_1". */
    public static String removeQuotes(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
