/*
 * Server-side Binder stub for IMcsSdkService that unpacks incoming transactions and hands each
 * Bundle to the subclass's dispatchBundle. asInterface returns the stub itself when the binder
 * lives in the same process, and otherwise wraps the binder in McsSdkServiceProxy. Either way,
 * callers use one interface.
 */
package com.dratefen.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IMcsSdkService$Stub extends Binder implements IMcsSdkService {
    private static final String DESCRIPTOR = "com.dratefen.aidl.IMcsSdkService";
    static final int TRANSACTION_dispatchBundle = 1;

    public IMcsSdkService$Stub() {
        // Registering under the descriptor is what lets queryLocalInterface in asInterface find
        // this object for same-process callers.
        this.attachInterface(this, "com.dratefen.aidl.IMcsSdkService");
    }

    public static IMcsSdkService asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        } else {
            IInterface iface = binder.queryLocalInterface("com.dratefen.aidl.IMcsSdkService");
            return iface != null && iface instanceof IMcsSdkService?(IMcsSdkService)iface:new McsSdkServiceProxy(binder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            case TRANSACTION_dispatchBundle:
                data.enforceInterface("com.dratefen.aidl.IMcsSdkService");
                Bundle bundle;
                // The caller writes an int flag before the Bundle; 0 means no Bundle was sent, so
                // dispatchBundle receives null.
                if(data.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                } else {
                    bundle = null;
                }

                this.dispatchBundle(bundle);
                // Marks the reply as successful before the transaction is reported handled.
                reply.writeNoException();
                return true;
            // interface descriptor query
            case INTERFACE_TRANSACTION:
                reply.writeString("com.dratefen.aidl.IMcsSdkService");
                return true;
            default:
                // Other codes, including the system ones Binder answers itself, go to the base
                // class.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
