/*
 * Connects a skin-measuring key device to the SDK's SkinKeyComponent interface by handing each
 * callback to helper classes. Starting capture opens the three-point detecting screen, and
 * stopCapture picks a network guide screen based on the SIM state. Both init and release use the
 * single receiverHolder: release registers its receiver for USB detach broadcasts, and init
 * unregisters it, disconnects the shared connection and shuts down a running upgrade session. The
 * readiness and flag checks read from CommonInitConfigRepo and SkinKeyStore, and this class stores
 * none of that state itself.
 */
package com.renvozo.my.skinsdk.mtkey;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.SkinKeyComponent;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents;
import com.renvozo.my.skinsdk.mtkey.guide.Guide4GActivity;
import com.renvozo.my.skinsdk.mtkey.guide.GuideWIFIActivity;
import com.renvozo.my.skinsdk.mtkey.preview.ThreePointDetectingActivity;
import com.renvozo.my.skinsdk.mtkey.upgrade2.Controller;
import com.renvozo.my.skinsdk.mtkey.upgrade2.UpgradeSession;
import com.renvozo.my.skinsdk.mtkey.upgrade2.UsbDetachReceiverHolder;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.ConnectionProvider;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;
import com.renvozo.seine.util.Logger;

public class MtKeySkinComponent implements SkinKeyComponent {
    /**
     * init unregisters the receiver that release registered, and both reach it through this one
     * holder. release must therefore run before init, because Android throws
     * IllegalArgumentException when asked to unregister a receiver that is not registered.
     */
    private UsbDetachReceiverHolder receiverHolder = new UsbDetachReceiverHolder();

    @Override
    public void startCapture(Activity activity, int requestCode) {
        ThreePointDetectingActivity.start(activity, requestCode);
    }

    @Override
    public void init(Context context) {
        context.unregisterReceiver(this.receiverHolder.receiver);
        ConnectionProvider.getConnection().disconnect();
        UpgradeSession session = UpgradeSession.SessionHolder.getInstance();
        // Only a started session is torn down. Setting timer to null and started to false means a
        // second init call skips this block.
        if (session.started) {
            Controller controller = session.controller;
            if (controller != null) {
                controller.stop();
            }
            CountDownTimer timer = session.timer;
            if (timer != null) {
                timer.cancel();
            }
            session.timer = null;
            session.started = false;
        }
    }

    @Override
    public boolean isReady() {
        // Both conditions must hold: API level 21 or higher, and the key module reported open by
        // the init config. On an older device the config is never checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && CommonInitConfigRepo.getInstance().hasOpenKeyModule();
    }

    @Override
    public void stopCapture(Activity activity, int requestCode) {
        TelephonyManager tel = (TelephonyManager) MYSkin.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tel.getSimState();
        // A usable SIM card leads to the mobile-data guide, otherwise to the Wi-Fi guide
        boolean hasSim = (simState != TelephonyManager.SIM_STATE_UNKNOWN
                && simState != TelephonyManager.SIM_STATE_ABSENT);
        if (hasSim) {
            // The flag tells the impression event which guide opened: true for the mobile-data
            // guide, false for the Wi-Fi guide in the other branch.
            AnalyticsEvents.ReportEvents.reportWebImpression(true);
            Guide4GActivity.launchForResult(activity, requestCode);
        } else {
            AnalyticsEvents.ReportEvents.reportWebImpression(false);
            GuideWIFIActivity.startForResult(activity, requestCode);
        }
    }

    @Override
    public void release(Context context) {
        UsbDetachReceiverHolder holder = this.receiverHolder;
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // The same receiver object is registered each time, so the later unregisterReceiver in
        // init can find it.
        context.registerReceiver(holder.receiver, filter);
    }

    @Override
    public boolean isSupported() {
        // The answer comes straight from the stored skip flag in SkinKeyStore, with no device
        // check.
        return SkinKeyStore.isSkipped();
    }

    @Override
    public boolean isEnabled() {
        // The answer comes from the connection flag stored in SkinKeyStore, not from a live query
        // of the device.
        return SkinKeyStore.isConnected();
    }

    @Override
    public void onRegistered(@NonNull Context context) {
        // Turns on Logger output as soon as the component is registered.
        Logger.setEnabled(true);
    }

}
