package com.renvozo.my.skinsdk.mtkey.base.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The AP upgrade service's binder: sends the firmware and reports the upgrade through the set
 * {@link SeineUpgradeService}.
 */
public interface IUpgradeBinder extends IInterface {

    void setCallback(SeineUpgradeService callback) throws RemoteException;

    void clearCallback() throws RemoteException;

    void sendCommand(byte module, byte cmd, String data) throws RemoteException;

    abstract class Stub extends Binder implements IUpgradeBinder {
        private static final String DESCRIPTOR = "com.renvozo.my.skinsdk.mtkey.base.connect.IUpgradeBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service runs in the caller's process: its binder is the object itself. */
        public static IUpgradeBinder asInterface(IBinder binder) {
            return binder == null ? null : (IUpgradeBinder) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
