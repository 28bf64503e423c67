/*
 * Reacts to a broadcast by checking connectivity and whether the named location service is
 * running, and sends that service an intent only when it is running: with a stopTimer flag when
 * offline, without it when online.
 */
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.common.UmengMessageDeviceConfig;
import com.umeng.message.proguard.ServiceUtils;

public class NetworkReceiver extends BroadcastReceiver {
    private static final String locationServiceName = "com.umeng.message.UmengLocationService";

    @Override
	public void onReceive(Context context, Intent intent) {
        boolean online = UmengMessageDeviceConfig.isOnline(context);
        boolean isRuningService = ServiceUtils.isServiceRunning(context, locationServiceName);

        if (!online && isRuningService) {
            Intent i = new Intent();
            i.setAction("com.umeng.message.lbs.action");
            // Setting the package makes the service intent explicit, which Android 5.0 and later
            // require for startService.
            i.setPackage(context.getPackageName());
            i.putExtra("stopTimer",true);
            context.startService(i);
        }

        // Same intent without the stopTimer extra.
        if (online && isRuningService) {
            Intent i = new Intent();
            i.setAction("com.umeng.message.lbs.action");
            i.setPackage(context.getPackageName());
            context.startService(i);
        }
    }
}
