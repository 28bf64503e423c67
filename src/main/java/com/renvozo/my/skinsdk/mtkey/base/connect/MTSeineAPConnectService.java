/*
 * Bridges the shared SeineWifiDevice to one bound client. onCreate registers a connection-state
 * listener and a data listener on the device, and onDestroy removes both. In between, the client
 * installs its ConnectCallback through the binder, and both listeners read it from the callback
 * field. Link changes reach the client as onStateChanged and the name the device reports as
 * onMessage, while connect, disconnect and startScan act on the device directly.
 */
package com.renvozo.my.skinsdk.mtkey.base.connect;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.wifi.SeineWifiDevice;
import com.renvozo.seine.wifi.transport.ConfigPresets;

/**
 * Links the key over its Wi-Fi access point and reports to the bound screen the link's state and
 * the version the key sends once linked.
 */
public class MTSeineAPConnectService extends Service {

    /**
     * Holds the one client callback. A later setCallback replaces it, and it is null before the
     * client sets it and after unregisterCallback or onDestroy.
     */
    ConnectCallback callback;

    private final DeviceConnection.ConnectionStateListener stateListener =
            new DeviceConnection.ConnectionStateListener() {
                @Override
                public void onConnectStateChanged(@NonNull DeviceConnection.ConnectState state) {
                    // Reading the field once into a local means an unregister between the check
                    // and the call cannot turn into a null dereference.
                    ConnectCallback target = callback;
                    if (target != null) {
                        try {
                            // Only CONNECT counts as linked; every other state is reported as
                            // false.
                            target.onStateChanged(state == DeviceConnection.ConnectState.CONNECT);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

    private final DeviceConnection.DataListener versionListener = new DeviceConnection.DataListener() {
        // Only names are forwarded; strings, ints and booleans from the device are dropped.
        @Override
        public void onStringReceived(String data) {
        }

        @Override
        public void onIntReceived(int data) {
        }

        @Override
        public void onBooleanReceived(boolean result) {
        }

        @Override
        public void onNameReceived(String name) {
            ConnectCallback target = callback;
            if (target != null) {
                try {
                    target.onMessage(name);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private final IConnectBinder.Stub binder = new IConnectBinder.Stub() {
        @Override
        public void setCallback(ConnectCallback connectCallback) {
            callback = connectCallback;
        }

        @Override
        public void unregisterCallback() {
            callback = null;
        }

        @Override
        public void connect() {
            SeineWifiDevice.getInstance().connectSeine(ConfigPresets.deviceHost());
        }

        @Override
        public void disconnect() {
            // the Wi-Fi device's connect() is the one that drops its link
            SeineWifiDevice.getInstance().connect();
        }

        @Override
        public void startScan() {
            // the key answers on its own access point's address: linking again asks for its version
            connect();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The listeners are attached in onCreate so they are live before any client binds; an
        // event that arrives with no callback set is dropped.
        SeineWifiDevice.getInstance().addConnectionStateListener(stateListener);
        SeineWifiDevice.getInstance().addDataListener(versionListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        SeineWifiDevice.getInstance().removeConnectionStateListener(stateListener);
        SeineWifiDevice.getInstance().removeDataListener(versionListener);
        callback = null;
        super.onDestroy();
    }
}
