/*
 * Defines a one-call Binder interface that returns a String from another process, in the shape of
 * a generated AIDL interface. A service subclasses EffectBitmapStub and implements
 * getEffectBitmap. Clients pass the IBinder they receive to asInterface and get back either that
 * same object, when it lives in their process, or an EffectBitmapProxy that marshals the call.
 * Proxy and stub must agree on the descriptor, the transaction code and the order of reads and
 * writes: interface token, then exception header, then the string.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 处理图片的service
 * EffectBitmapService
 */

public interface EffectBitmapService extends IInterface {
    String getEffectBitmap() throws RemoteException;
    abstract class EffectBitmapStub extends Binder implements EffectBitmapService {

        /**
         * Interface token that the proxy writes and the stub checks; both sides must use the
         * identical string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.renvozo.my.skinsdk.mtkey.preview.IBitmapService";
        static final int TRANSACTION_getEffectBitmap = FIRST_CALL_TRANSACTION;
        public EffectBitmapStub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static EffectBitmapService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof EffectBitmapService) {
                return (EffectBitmapService) iin;
            }
            return new EffectBitmapProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getEffectBitmap: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getEffectBitmap();
                    // The proxy's readException reads this header before the string, so it must be
                    // written first.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class EffectBitmapProxy implements EffectBitmapService {

            private IBinder remote;

            EffectBitmapProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String getEffectBitmap() throws RemoteException {
                String result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getEffectBitmap, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
        }
    }
}
