/*
 * Sends dispatchBundle across processes. It writes the interface token, a presence flag and the
 * bundle into a parcel, then makes a blocking transact call on the remote binder. Any exception
 * the other side wrote back is rethrown here.
 */
package com.dratefen.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of {@link IMcsSdkService} for a binder of another process: marshals dispatchBundle
 * as transaction 1, the way {@link IMcsSdkService$Stub#onTransact} reads it.
 */
class McsSdkServiceProxy implements IMcsSdkService {
    private final IBinder remote;

    McsSdkServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void dispatchBundle(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // This must match the descriptor the receiving stub checks, or the call is rejected.
            data.writeInterfaceToken("com.dratefen.aidl.IMcsSdkService");
            // The flag 1 or 0 lets the other side tell a null bundle from a present one.
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(IMcsSdkService$Stub.TRANSACTION_dispatchBundle, data, reply, 0);
            // Rethrows in this process an exception that the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels go back to the pool in finally, even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }
}
