package com.renvozo.my.skinsdk.mtkey.base.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The AP connect service's binder: links the key over its Wi-Fi access point.
 */
public interface IConnectBinder extends IInterface {

    void setCallback(ConnectCallback callback) throws RemoteException;

    void unregisterCallback() throws RemoteException;

    void connect() throws RemoteException;

    void disconnect() throws RemoteException;

    void startScan() throws RemoteException;

    abstract class Stub extends Binder implements IConnectBinder {
        private static final String DESCRIPTOR = "com.renvozo.my.skinsdk.mtkey.base.connect.IConnectBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service runs in the caller's process: its binder is the object itself. */
        public static IConnectBinder asInterface(IBinder binder) {
            return binder == null ? null : (IConnectBinder) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
