/*
 * Reacts to events from the Wi-Fi transport. When the link connects, it sends the access key. When
 * data arrives, it logs the payload, closes the commander and reconnects the device to the preset
 * host. When the link drops, it marks the device disconnected.
 */
package com.renvozo.my.skinsdk.mtkey.base.connect;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.wifi.SeineWifiDevice;
import com.renvozo.seine.wifi.auto.WifiCommander;
import com.renvozo.seine.wifi.transport.ConfigPresets;
import com.renvozo.seine.wifi.transport.TransportListener;

public final class SeineWifiConnector {

  /**
   * Must be set before onConnected or onDataReceived runs, because both dereference it.
   */
  WifiCommander wifiConnection;

  static final class SeineWifiCallback implements TransportListener {

    final SeineWifiConnector connector;

    SeineWifiCallback(SeineWifiConnector connector) {
      this.connector = connector;
    }

    @Override public final void onDisconnected() {
      Logger.log("Seine connect error");
      SeineWifiDevice.getInstance().setConnectState(DeviceConnection.ConnectState.DISCONNECT);
    }

    @Override public final void onDataReceived(Packet payload) {
      if (payload != null && payload.getData() != null) {
        // Decodes the bytes with the platform default charset, for logging only.
        Logger.log(new String(payload.getData(), 0, payload.getData().length));
      }
      // The current commander is closed before the reconnect to the preset host starts.
      connector.wifiConnection.close();
      SeineWifiDevice.getInstance().connectSeine(ConfigPresets.deviceHost());
    }

    @Override public final void onConnected() {
      Logger.log("Seine connect success");
      connector.wifiConnection.sendAccessKey();
    }
  }

}
