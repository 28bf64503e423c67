/*
 * Starts a Wi‑Fi connection to a target network and reports success or failure once per SSID
 * through a ConnectListener. connect and connectWithConfig begin the attempt through WifiUtils.
 * When the attempt is accepted, they store the listener and a ConnectTimer in two maps keyed by
 * the unquoted SSID. A receiver registered in the constructor handles network-state broadcasts:
 * handleCurrentConnection runs on Android P and later, and handleLegacyConnect runs before that.
 * When either one sees the pending SSID connected, it cancels that SSID's timer and calls
 * onSuccess. Otherwise the timer retries once partway through, and after 30 seconds it reports
 * success or failure from the current connection.
 */
package com.renvozo.seine.wifi.auto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.renvozo.seine.info.SeineAp;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.wifi.helper.WifiManagerHolder;
import com.renvozo.seine.wifi.helper.WifiUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 *     desc   : wifi自动连接工具类
 * </pre>
 */
@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class WifiAutoConnector {

    /**
     * connectWithConfig uses this as the password for every BSSID connection, and it is also
     * passed into that attempt's ConnectTimer for a later reconnect.
     */
    private static final String DEFAULT_PASSWORD = "12345678";

    private Context context;
    private BroadcastReceiver receiver;


    /**
     * A key's presence marks an attempt as pending. Every reporting path removes the entry before
     * calling the listener, so each listener fires at most once, even if a broadcast and the timer
     * race.
     */
    private ConcurrentHashMap<String, ConnectListener> pendingListeners = new ConcurrentHashMap<>(2);
    /**
     * Holds the timers under the same keys as pendingListeners. A success path removes and cancels
     * the timer so that its onFinish cannot later report a failure for the same SSID.
     */
    private ConcurrentHashMap<String, ConnectTimer> pendingTimers = new ConcurrentHashMap<>(2);

    /**
     * Call once: unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered. Timers are cancelled and dropped from the map, so none reports or reconnects
     * after release.
     */
    public void release() {
        if (context != null) {
            context.unregisterReceiver(receiver);
        }
        pendingListeners.clear();
        for (ConnectTimer timer : pendingTimers.values()) {
            timer.cancel();
        }
        pendingTimers.clear();
    }

    /**
     * 连接监听器
     */
    public interface ConnectListener {
        void onSuccess(String ssid);

        void onFailure();
    }

    /**
     * 根据wifi信息连接
     *
     * @param ap 等待连接的wifi
     */
    public boolean connectWithConfig(@NonNull SeineAp ap, @NonNull ConnectListener listener) {
        String ssid = ap.getSsid();
        if (ssid == null) {
            return false;
        }

        WifiUtils.prepareConnection();
        boolean result;
        String password = DEFAULT_PASSWORD;
        String bssid = ap.getBssid();
        WifiManager wifiManager = WifiManagerHolder.getWifiManager();

        // Connects using only the BSSID and DEFAULT_PASSWORD. The SSID is used afterwards only as
        // the map key that the broadcast and timer paths match against.
        result = WifiUtils.connectByBssid(wifiManager, bssid, password);


        if (result) {
            // If the SSID is already pending, the first listener and timer are kept and the new
            // listener is never notified, although the connect call has still been made and its
            // result is returned.
            if (!pendingListeners.containsKey(ssid)) {
                pendingListeners.put(ssid, listener);

                ConnectTimer timer = new ConnectTimer(ssid, password);
                timer.start();
                pendingTimers.put(ssid, timer);
            }
        }
        // A true result only means the attempt was started; the outcome arrives later through the
        // listener.
        return result;
    }

    /**
     * 连接wifi，该wifi可能为已经存储的wifi，也可能为一个新的wifi
     *
     * @param ssid        ssid
     * @param password    密码
     * @param connectCall 连接监听器
     */
    public boolean connect(String ssid, String password, @NonNull ConnectListener connectCall) {
        // Null input returns false before anything is touched, so no listener or timer is stored.
        if (ssid == null || password == null) {
            return false;
        }

        Logger.log("start connect wifi " + ssid);
        WifiUtils.prepareConnection();

        boolean result;
        WifiManager wifiManager = WifiManagerHolder.getWifiManager();
        // Reads the results of the most recent scan without requesting a new one, so a network
        // missing from that list goes to the configuration branch.
        List<ScanResult> scanResultList = wifiManager.getScanResults();
        ScanResult scanResult = null;
        if (scanResultList != null) {
            for (ScanResult scan : scanResultList) {
                // Scan SSIDs pass through stripQuotes before comparison, which is the same form
                // used for the map keys.
                if (ssid.equals(WifiUtils.stripQuotes(scan.SSID))) {
                    scanResult = scan;
                    break;
                }
            }
        }

        if (scanResult == null) {
            //扫描结果中没有该wifi，需要构建WifiConfiguration。
            WifiConfiguration wifiConfig = WifiUtils.createConfiguration(ssid, password);
            result = WifiUtils.connectWithConfiguration(wifiManager, wifiConfig, true);
        } else {
            //扫描结果中存在该wifi，直接根据扫描结果连接
            result = WifiUtils.connectToScanResult(wifiManager, scanResult, password);
        }


        // Same registration rule as connectWithConfig: the listener and timer are stored only on a
        // started attempt, and only if no attempt for this SSID is already pending.
        if (result) {
            if (!pendingListeners.containsKey(ssid)) {
                pendingListeners.put(ssid, connectCall);

                ConnectTimer timer = new ConnectTimer(ssid, password);
                timer.start();
                pendingTimers.put(ssid, timer);
            }
        }

        return result;
    }


    /**
     * On Android P and later, the broadcast extras are not read; the current connection is queried
     * from WifiManager instead. Success is reported only when there is a BSSID and the stripped
     * SSID is pending. A connection to any other network is ignored and left for the timer to
     * judge.
     */
    private void handleCurrentConnection() {
        WifiManager wifiManager = WifiManagerHolder.getWifiManager();
        WifiInfo wifiInfo = WifiUtils.getConnectionInfo(wifiManager);

        if (wifiInfo != null) {
            // An event without a BSSID reports nothing here, and the attempt stays pending until a
            // later broadcast or the timer's onFinish.
            if (TextUtils.isEmpty(wifiInfo.getBSSID())) {
                Logger.log("connect wifi but no bssid ");
                return;
            }
            String ssid = WifiUtils.stripQuotes(wifiInfo.getSSID());
            if (pendingListeners.containsKey(ssid)) {
                Logger.log("connect wifi " + ssid);
                // The timer is cancelled before the listener runs, so onFinish cannot fire a
                // second report for this SSID.
                ConnectTimer timer = pendingTimers.remove(ssid);
                if (timer != null) {
                    timer.cancel();
                }

                ConnectListener connectCall = pendingListeners.remove(ssid);
                if (connectCall != null) {
                    connectCall.onSuccess(ssid);
                }
            }

        } else {
            Logger.log("wifi disconnect");
        }
    }

    /**
     * Before Android P, the NetworkInfo, WifiInfo and BSSID are read from the broadcast extras. A
     * broadcast without NetworkInfo is ignored entirely, and a connected state without a WifiInfo
     * extra reports nothing.
     */
    private void handleLegacyConnect(Intent intent) {
        Parcelable parcelableExtra = intent
                .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

        if (null != parcelableExtra) {
            NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
            if (networkInfo.isConnected()) {
                android.net.wifi.WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);

                if (wifiInfo != null) {
                    String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
                    if (TextUtils.isEmpty(bssid)) {
                        Logger.log("connect wifi but no bssid ");
                        return;
                    }
                    String ssid = WifiUtils.stripQuotes(wifiInfo.getSSID());
                    if (pendingListeners.containsKey(ssid)) {
                        Logger.log("connect wifi " + ssid);
                        ConnectTimer timer = pendingTimers.remove(ssid);
                        if (timer != null) {
                            timer.cancel();
                        }

                        ConnectListener connectCall = pendingListeners.remove(ssid);
                        if (connectCall != null) {
                            connectCall.onSuccess(ssid);
                        }
                    }

                }
            } else {
                Logger.log("wifi disconnect");
            }
        }
    }

    /**
     * 重新连接该wifi
     *
     * @param ssid     ssid
     * @param password 密码
     */
    private void reconnect(String ssid, String password) {
        if (ssid == null || password == null) {
            return;
        }

        // Uses the same scan-lookup-then-connect steps as connect, but discards the result and
        // leaves the listener and timer maps untouched; it is reached only from
        // ConnectTimer.onTick.
        Logger.log("reconnect wifi " + ssid);
        WifiUtils.prepareConnection();


        WifiManager wifiManager = WifiManagerHolder.getWifiManager();
        List<ScanResult> scanResultList = wifiManager.getScanResults();
        ScanResult scanResult = null;
        if (scanResultList != null) {
            for (ScanResult scan : scanResultList) {
                if (ssid.equals(WifiUtils.stripQuotes(scan.SSID))) {
                    scanResult = scan;
                    break;
                }
            }
        }

        if (scanResult == null) {
            //扫描结果中没有该wifi，需要构建WifiConfiguration。
            WifiConfiguration wifiConfig = WifiUtils.createConfiguration(ssid, password);
            WifiUtils.connectWithConfiguration(wifiManager, wifiConfig, true);
        } else {
            //扫描结果中存在该wifi，直接根据扫描结果连接
            WifiUtils.connectToScanResult(wifiManager, scanResult, password);
        }
    }

    private void dispatchStateChange(Intent intent) {
        // Only this action is registered in the constructor. The SDK check picks between querying
        // the live connection and reading the intent extras.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                handleCurrentConnection();
            } else {
                handleLegacyConnect(intent);
            }
        }
    }

    /**
     * 连接超时定时器
     */
    private class ConnectTimer extends CountDownTimer {
        private String ssid;
        private String password;
        /**
         * Limits each timer to a single reconnect, however many ticks follow.
         */
        private boolean retried;


        private ConnectTimer(@NonNull String ssid, @NonNull String password) {
            // Lasts 30 s and ticks every 15 s. The first tick has about 30000 ms left, which is
            // not below 20000, so nothing happens. The next tick has about 15000 ms left, so the
            // one retry happens about 15 s after start.
            super(30 * 1000L, 15 * 1000L);
            this.ssid = ssid;
            this.password = password;
        }

        private void notifyFailure() {
            // Returns quietly if a success path already removed the listener, so a success and a
            // failure are never both delivered.
            if (!pendingListeners.containsKey(ssid)) {
                return;
            }
            ConnectListener listener = pendingListeners.remove(ssid);
            if (listener != null) {
                listener.onFailure();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!retried) {
                //剩余时间少于20s时重试一次：如果当前连接的wifi的ssid与目标不同，再次发起连接
                if (millisUntilFinished < 20 * 1000) {
                    retried = true;

                    WifiManager wifiManager = WifiManagerHolder.getWifiManager();
                    WifiInfo wifiInfo = WifiUtils.getConnectionInfo(wifiManager);
                    if (wifiInfo != null) {
                        // This local ssid hides the field, so this.ssid below is the target. When
                        // the device is on a different network the target is reconnected. When
                        // there is no connection info, the call in the else branch uses the fields
                        // directly.
                        String ssid = WifiUtils.stripQuotes(wifiInfo.getSSID());

                        if (!ssid.equals(this.ssid)) {
                            //触发重连
                            reconnect(this.ssid, this.password);
                        }
                    } else {
                        //触发重连
                        reconnect(ssid, password);
                    }
                }
            }
        }


        @Override
        public void onFinish() {
            // Makes the final decision for attempts no broadcast resolved. If the device is on the
            // target SSID and the attempt is still pending, success is reported as on the
            // broadcast path; any other network or no connection info reports failure.
            WifiManager wifiManager = WifiManagerHolder.getWifiManager();
            WifiInfo wifiInfo = WifiUtils.getConnectionInfo(wifiManager);

            if (wifiInfo != null) {
                String ssid = WifiUtils.stripQuotes(wifiInfo.getSSID());
                if (ssid.equals(this.ssid)) {
                    if (pendingListeners.containsKey(ssid)) {
                        Logger.log("connect wifi " + ssid);
                        // Removes this timer's own map entry, so a later connect for the SSID can
                        // start a fresh timer.
                        ConnectTimer timer = pendingTimers.remove(ssid);
                        if (timer != null) {
                            timer.cancel();
                        }

                        ConnectListener connectCall = pendingListeners.remove(ssid);
                        if (connectCall != null) {
                            connectCall.onSuccess(ssid);
                        }
                    }
                } else {
                    notifyFailure();
                }
            } else {
                notifyFailure();
            }
        }
    }

    public WifiAutoConnector(@NonNull Context context) {
        // The receiver is registered immediately and stays registered until release. Release
        // unregisters it from this same stored context.
        this.context = context;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dispatchStateChange(intent);
            }
        };
        this.context.registerReceiver(receiver, intentFilter);
    }


}
