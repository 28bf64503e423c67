/*
 * Declares a four-call Binder interface for a string lookup, two int-array queries by id and a
 * release call. MultiBitmapStub is the receiving side: it unpacks each incoming transaction, calls
 * the matching abstract method and writes back the result. Transaction codes 1 to 4 map to
 * queryName, getHistogram, getPeaks and release. A caller must send one of those codes with the
 * descriptor string as its interface token, followed by that method's single argument.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 处理图片的service
 * MultiBitmapService
 */

public interface MultiBitmapService extends IInterface {
    String queryName(String type);
    void release();
    int[] getHistogram(int id);
    int[] getPeaks(int id);

    abstract class MultiBitmapStub extends Binder implements MultiBitmapService {

        public MultiBitmapStub() {
            // The same descriptor literal appears in every case below; all copies must stay
            // identical for enforceInterface to accept calls.
            attachInterface(this, "com.renvozo.my.skinsdk.mtkey.preview.IMultiBitmapService");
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
                    reply.writeString("com.renvozo.my.skinsdk.mtkey.preview.IMultiBitmapService");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.renvozo.my.skinsdk.mtkey.preview.IMultiBitmapService");
                    String _result = this.queryName(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.renvozo.my.skinsdk.mtkey.preview.IMultiBitmapService");
                    // Reads one int id. writeIntArray also writes the array length, and a null
                    // result is written as a null array.
                    int[] histogram = this.getHistogram(data.readInt());
                    reply.writeNoException();
                    reply.writeIntArray(histogram);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.renvozo.my.skinsdk.mtkey.preview.IMultiBitmapService");
                    int[] histogram = this.getPeaks(data.readInt());
                    reply.writeNoException();
                    reply.writeIntArray(histogram);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.renvozo.my.skinsdk.mtkey.preview.IMultiBitmapService");
                    // release takes no argument and returns nothing, so only the exception header
                    // is written.
                    this.release();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
