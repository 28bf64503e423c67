/*
 * Thin wrapper over WifiScanMonitor that exposes start, pause and stop and relays the monitor's
 * two scan callbacks to a single ScanListener. It also reads the current connection info.
 */
package com.renvozo.seine.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.seine.info.SeineAp;
import com.renvozo.seine.wifi.auto.WifiScanMonitor;
import com.renvozo.seine.wifi.helper.WifiManagerHolder;
import com.renvozo.seine.wifi.helper.WifiUtils;

import java.util.List;

public class WifiScanManager {

    /**
     * Created in the constructor and never replaced, so pauseScan and startScan call it without a
     * null check.
     */
    private WifiScanMonitor scanner;
    private ScanListener listener;

    public WifiScanManager(@NonNull Context context) {
        scanner = new WifiScanMonitor(context);
        scanner.setListener(new WifiScanMonitor.ScanResultListener() {
            @Override
            public void onScanFinished(@NonNull List<SeineAp> oldList, @NonNull List<ScanResult> result) {
                // Callbacks that arrive before setListener, or after it is set to null, are
                // dropped.
                if (listener != null) {
                    listener.onWifiFound(oldList, result);
                }
            }

            @Override
            public void onScanProgress(@NonNull List<SeineAp> oldList, @NonNull List<ScanResult> result) {
                if (listener != null) {
                    listener.onWifiLost(oldList, result);
                }
            }
        });
    }

    public void stopScan() {
        if (scanner != null) {
            scanner.stop();
        }
    }

    public void pauseScan() {
        scanner.pause();
    }

    public void startScan() {
        scanner.start10();
    }

    @Nullable
    public WifiInfo getConnectedWifiInfo() {
        return WifiUtils.getConnectionInfo(WifiManagerHolder.getWifiManager());
    }

    public interface ScanListener {
        void onWifiFound(@NonNull List<SeineAp> oldList, @NonNull List<ScanResult> result);

        void onWifiLost(@NonNull List<SeineAp> oldList, @NonNull List<ScanResult> result);
    }

    /**
     * Only one listener is held; a new one replaces the old.
     */
    public void setListener(ScanListener listener) {
        this.listener = listener;
    }
}
