/*
 * Serves only as a declared service whose metadata discovery reads. onBind returns null, so it
 * refuses all binding.
 */
package com.renvozo.remote.componets;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class RemoteDiscoveryService extends Service {

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
