/*
 * Defines a Binder IPC contract through which an upgrade service reports three things to a client:
 * whether it is ready, whether it is active, and its progress. The abstract stub runs on the
 * receiving side. It checks the interface token in each incoming transaction, reads the argument
 * and dispatches to the abstract setter. The nested proxy runs on the calling side and does the
 * reverse: it writes the token and the argument into a Parcel and transacts with the matching
 * code. Both ends must agree on DESCRIPTOR, the transaction codes and the order of writes and
 * reads.
 */
package com.renvozo.my.skinsdk.mtkey.base.connect;

/**
 * MTKey AP 升级通信服务
 */
public interface SeineUpgradeService extends android.os.IInterface {
  /**
   * Local-side IPC implementation stub class.
   */
  public static abstract class SeineUpgradeServiceStub extends android.os.Binder implements SeineUpgradeService {
    /**
     * The proxy writes this string as the interface token and the stub checks it with
     * enforceInterface, so it must be identical in both processes.
     */
    private static final java.lang.String DESCRIPTOR = "com.renvozo.my.skinsdk.mtkey.base.connect.ISeineUpgradeService";

    /**
     * Construct the stub at attach it to the interface.
     */
    public SeineUpgradeServiceStub() {
      // Registers this object as the local implementation for DESCRIPTOR, so a lookup inside the
      // same process gets the object itself rather than a proxy.
      this.attachInterface(this, DESCRIPTOR);
    }

    @Override public android.os.IBinder asBinder() {
      return this;
    }

    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
        throws android.os.RemoteException {
      switch (code) {
        // Answers descriptor queries from the framework without checking a token.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_setReady: {
          data.enforceInterface(DESCRIPTOR);
          // Booleans are sent as ints, and any nonzero value reads as true, which matches the
          // proxy writing 1 or 0.
          boolean _arg0 = (0 != data.readInt());
          this.setReady(_arg0);
          // Writes the reply header that the proxy's readException consumes; without it the caller
          // would misread the reply.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setActive: {
          data.enforceInterface(DESCRIPTOR);
          boolean _arg0 = (0 != data.readInt());
          this.setActive(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setProgress: {
          data.enforceInterface(DESCRIPTOR);
          float _arg0 = data.readFloat();
          this.setProgress(_arg0);
          reply.writeNoException();
          return true;
        }
      }
      // Codes not handled above go to Binder's default handling, which covers the framework's own
      // codes.
      return super.onTransact(code, data, reply, flags);
    }

    static final class SeineUpgradeServiceProxy implements SeineUpgradeService {
      private android.os.IBinder mRemote;

      SeineUpgradeServiceProxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override public android.os.IBinder asBinder() {
        return mRemote;
      }

      @Override public void setReady(boolean readiness) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          // The token must come first, followed by the argument in the same order the stub reads
          // it.
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((readiness) ? (1) : (0)));
          // Flags 0 make the call synchronous, so it blocks until the stub's method has returned
          // and the reply is written.
          mRemote.transact(SeineUpgradeServiceStub.TRANSACTION_setReady, _data, _reply, 0);
          _reply.readException();
        } finally {
          // Runs even when transact throws, so both pooled parcels are always returned.
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override public void setActive(boolean active) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((active) ? (1) : (0)));
          mRemote.transact(SeineUpgradeServiceStub.TRANSACTION_setActive, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override public void setProgress(float progress) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeFloat(progress);
          mRemote.transact(SeineUpgradeServiceStub.TRANSACTION_setProgress, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }

    /**
     * The codes are offsets from FIRST_CALL_TRANSACTION; reordering them breaks calls between
     * builds that disagree on the order.
     */
    static final int TRANSACTION_setReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setActive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_setProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
  }

  /**
   * 是否准备就绪
   */
  void setReady(boolean readiness) throws android.os.RemoteException;

  /**
   * 是否激活
   */
  void setActive(boolean active) throws android.os.RemoteException;

  /**
   * 升级进度
   */
  void setProgress(float progress) throws android.os.RemoteException;
}
