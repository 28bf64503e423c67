/*
 * Declares callbacks for a Wi-Fi result flag, a connection with its WifiInfo, a disconnection and
 * a failure reason.
 */
package com.renvozo.seine.wifi.connect.callback;

import android.net.wifi.WifiInfo;

public interface WifiStateListener {

    void onResult(boolean disabled);

    void onConnected(WifiInfo wifiInfo);

    void onDisconnected();

    void onFailed(String reason);
}
