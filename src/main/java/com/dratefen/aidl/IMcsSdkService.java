/*
 * Binder interface with one call, dispatchBundle, which carries a possibly null Bundle to the
 * service.
 */
package com.dratefen.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMcsSdkService extends IInterface {
    void dispatchBundle(Bundle bundle) throws RemoteException;

}
