/*
 * Drives a firmware upgrade over the shared SeineWifiDevice for one bound client. onCreate
 * attaches a device listener and a connection listener, and onDestroy detaches both. The client
 * sets its SeineUpgradeService callback through the binder, then calls sendCommand with a module
 * byte, a command byte and a file path. The link state reaches the client as setReady, the
 * device's electricity flag as setActive and its mode number as setProgress.
 */
package com.renvozo.my.skinsdk.mtkey.base.connect;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.wifi.SeineWifiDevice;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sends a firmware file to the key over its Wi-Fi link and reports the upgrade to the bound
 * screen: ready (the link), active (the key in its upgrade mode) and progress.
 */
public class MTSeineAPUpgradeService extends Service {

    /**
     * Set and cleared only through the binder or in onDestroy; events that arrive while it is null
     * are dropped.
     */
    SeineUpgradeService callback;

    private final DeviceConnection.StateListener upgradeListener = new DeviceConnection.StateListener() {
        @Override
        public void onModeChanged(int mode) {
            // The mode value is passed on unchanged as the progress figure.
            try {
                if (callback != null) {
                    callback.setProgress(mode);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPowerChanged(boolean on) {
        }

        @Override
        public void onElectricityChanged(boolean upgrading) {
            // True while the device reports upgrading; sendCommand also sends false here when the
            // file cannot be read.
            try {
                if (callback != null) {
                    callback.setActive(upgrading);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWaterChanged(boolean water) {
        }

        @Override
        public void onConnected() {
        }
    };

    private final DeviceConnection.ConnectionStateListener linkListener =
            new DeviceConnection.ConnectionStateListener() {
                @Override
                public void onConnectStateChanged(@NonNull DeviceConnection.ConnectState state) {
                    try {
                        if (callback != null) {
                            // Ready is true only in CONNECT, so any other state tells the client
                            // the link is gone.
                            callback.setReady(state == DeviceConnection.ConnectState.CONNECT);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            };

    private final IUpgradeBinder.Stub binder = new IUpgradeBinder.Stub() {
        @Override
        public void setCallback(SeineUpgradeService upgradeCallback) {
            callback = upgradeCallback;
        }

        @Override
        public void clearCallback() {
            callback = null;
        }

        @Override
        public void sendCommand(byte module, byte cmd, String data) {
            // data is a file path, not the payload. setCommand goes first with cmd before module,
            // the reverse of the parameter order, and only then is the file read and sent whole in
            // one sendData call.
            SeineWifiDevice device = SeineWifiDevice.getInstance();
            // as over USB: the command and module bytes announce the upgrade, then the file follows
            device.setCommand(new byte[]{cmd, module});
            try {
                device.sendData(readFile(data));
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure is reported to the client as the upgrade no longer being active,
                // through the same path as a device event.
                upgradeListener.onElectricityChanged(false);
            }
        }
    };

    /**
     * Reads the whole file into one array in 8 KiB chunks; the loop ends when read returns -1 at
     * end of file.
     */
    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Attached in onCreate so that device events are already heard by the time the client
        // binds.
        SeineWifiDevice.getInstance().addDeviceListener(upgradeListener);
        SeineWifiDevice.getInstance().addConnectionStateListener(linkListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        SeineWifiDevice.getInstance().removeDeviceListener(upgradeListener);
        SeineWifiDevice.getInstance().removeConnectionStateListener(linkListener);
        callback = null;
        super.onDestroy();
    }
}
