package com.renvozo.my.skinsdk.mtkey.base.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the AP connect service reports back: the key's version, and each change of the link.
 */
public interface ConnectCallback extends IInterface {

    void onMessage(String message) throws RemoteException;

    void onStateChanged(boolean connected) throws RemoteException;

    /**
     * The services run in the app's process, so a callback is handed over as the object itself.
     */
    abstract class Stub extends Binder implements ConnectCallback {
        private static final String DESCRIPTOR = "com.renvozo.my.skinsdk.mtkey.base.connect.ConnectCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
