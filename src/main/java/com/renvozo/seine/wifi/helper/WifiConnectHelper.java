/*
 * Connects to a target network by scanning for it repeatedly and joining the first matching scan
 * result, then reports the outcome to a WifiStateListener. connect stores the target. If the
 * device is already on it, success is reported at once; otherwise the receiver is registered and
 * ScanHandler starts. Each handler message starts a scan and schedules the next one 5 s later, for
 * up to three scans. While the scanning flag is set, scan-result broadcasts are checked for the
 * target, and a match is connected. A matching connected network-state broadcast reports success.
 * Every outcome ends in unregister, which drops the receiver and stops scanning.
 */
package com.renvozo.seine.wifi.helper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.renvozo.seine.util.Logger;
import com.renvozo.seine.wifi.connect.callback.WifiStateListener;

import java.util.List;

/**
 * <pre>
 *     desc   : Wifi连接助手
 * </pre>
 */
public class WifiConnectHelper {

    private static final String TAG = "c";

    /**
     * 扫描最大尝试次数
     */
    public static final int MAX_SCAN_ATTEMPTS = 3;
    /**
     * 扫描间隔，5000ms
     */
    private static final int SCAN_TIMEOUT_MS = 5000;

    // 待连接WIFI信息
    private String targetSsid;
    private String targetPassword;
    /**
     * Set by the handler when a scan is issued and cleared when scanning stops or runs out. While
     * it is false, scan results triggered by anyone else are ignored.
     */
    private boolean scanning;
    /**
     * Guards register and unregister, so the receiver is never registered twice or unregistered
     * while not registered; Android throws IllegalArgumentException in that last case.
     */
    private boolean registered;
    // 是否忽略大小写
    private boolean ignoreCase;
    // 连接结果回调
    private WifiStateListener callback;

    private final ScanHandler scanHandler;

    private Context context;
    private final IntentFilter filter;
    private final BroadcastReceiver receiver;

    public WifiConnectHelper(Context context) {
        this.context = context;
        // 初始化 意图过滤器
        filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // 初始化接收器
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleWifiEvent(context, intent);
            }
        };
        // 注册广播接收器
        context.registerReceiver(receiver, filter);
        // The receiver is active from construction, but scan results do nothing until a connect
        // sets scanning.
        registered = true;
        // Every SSID comparison in this class uses equalsIgnoreCase while this is true.
        ignoreCase = true;
        scanHandler = new ScanHandler();
    }

    /**
     * 注销广播接收器
     */
    public void unregister() {
        // Called on every success and failure path. stopScanning also resets the attempt count and
        // the scanning flag.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
        scanHandler.stopScanning();
    }

    /**
     * 注册广播接收器
     */
    public void register() {
        if (!registered) {
            context.registerReceiver(receiver, filter);
            registered = true;
        }
        // Queues a scan only when none is pending. In connect, startScanning follows immediately,
        // clears the queue and sends at once anyway.
        scanHandler.ensureScanning();
    }

    /**
     * 初始准备
     *
     * @param ssid     ssid
     * @param password 密码
     * @param callback 结果回调
     */
    public void connect(String ssid, String password, WifiStateListener callback) {
        // Overwrites the callback and target, so a connect that is still in progress will report
        // to the new callback.
        this.callback = callback;
        this.targetSsid = WifiUtils.normalizeSsid(ssid);
        this.targetPassword = password;

        WifiPreparer.prepare(WifiManagerHolder.getWifiManager());
        // 获取Wifi连接信息
        WifiInfo wifiInfo = WifiManagerHolder.getWifiManager().getConnectionInfo();
        String target = WifiUtils.normalizeSsid(targetSsid);
        // Compares the normalized target against the raw SSID from the connection info. On a
        // match, success is reported without registering the receiver or scanning.
        if (ignoreCase ? target.equalsIgnoreCase(wifiInfo.getSSID()) : target.equals(wifiInfo.getSSID())) {
            if (callback != null) {
                callback.onConnected(wifiInfo);
                callback.onResult(true);
            }
        } else {
            register();
            scanHandler.startScanning();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Unlike unregister, this removes every queued handler message but leaves the scanning
        // flag and attempt count as they were.
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
        }
        if (context != null && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }


    public WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> availableNetworks = WifiManagerHolder.getWifiManager().getConfiguredNetworks();
        if (availableNetworks != null) {
            for (final WifiConfiguration availableNetwork : availableNetworks) {
                // Matches a saved network stored either quoted or bare, and returns the first one
                // found in list order. It returns null when nothing matches or the list is null.
                if (availableNetwork.SSID.equals("\"" + ssid + "\"")
                        || availableNetwork.SSID.equals(ssid)) {
                    return availableNetwork;
                }
            }
        }
        return null;
    }

    /**
     * 事件处理
     */
    private void handleWifiEvent(Context context, Intent intent) {
        // 获取事件类型
        String action = intent.getAction();
        Logger.logWithTag(TAG,"handleEvent action =>>"+action);
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            if (scanning) {
                // 扫描结果
                List<ScanResult> results = WifiManagerHolder.getWifiManager().getScanResults();
                // Results are checked in list order, and the break makes the first match the only
                // network tried.
                for (ScanResult scanResult : results) {
                    String target = WifiUtils.normalizeSsid(targetSsid);
                    boolean foundTarget = ignoreCase ? target.equalsIgnoreCase(WifiUtils.normalizeSsid(scanResult.SSID)) : target.equals(WifiUtils.normalizeSsid(scanResult.SSID));
                    if (foundTarget) {
                        // Scanning stops before the connect call, so later scan broadcasts cannot
                        // start a second connection. If the connect call is refused, failure is
                        // reported at once; otherwise the outcome comes from
                        // NETWORK_STATE_CHANGED_ACTION.
                        scanHandler.stopScanning();
                        boolean connectBegan = WifiUtils.connectToScanResult(WifiManagerHolder.getWifiManager(), scanResult, targetPassword);
                        if (!connectBegan) {
                            if (callback != null) {
                                Logger.logWithTag(TAG,"connect failure");
                                callback.onDisconnected();
                                callback.onResult(false);
                            }
                            unregister();
                        }
                        break;
                    }
                }
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            // 网络状态改变
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            WifiInfo wifiInfo = WifiManagerHolder.getWifiManager().getConnectionInfo();

            // Only a connected state whose SSID matches the target counts. Connections to other
            // networks are ignored, and no further scan is started for them.
            if (wifiInfo != null && info.isConnected()) {
                if (wifiInfo.getSSID() != null) {
                    String target = WifiUtils.normalizeSsid(targetSsid);
                    boolean isConnectBySSID = ignoreCase ? target.equalsIgnoreCase(wifiInfo.getSSID()) : target.equals(wifiInfo.getSSID());
                    if (isConnectBySSID) {
                        if (callback != null) {
                            callback.onConnected(wifiInfo);
                            callback.onResult(true);
                        }
                        unregister();
                    }
                }
            }
        }
    }

    /**
     * 网络多次扫描处理器
     */
    @SuppressLint("HandlerLeak")
    private class ScanHandler extends Handler {

        /**
         * Counts the scans issued in the current round. startScanning and stopScanning reset it to
         * zero.
         */
        private int attempt = 0;

        /**
         * 开始扫描
         */
        void startScanning() {
            attempt = 0;
            removeMessages(0);
            sendEmptyMessage(0);
        }

        /**
         * 停止扫描
         */
        void stopScanning() {
            attempt = 0;
            scanning = false;
            removeMessages(0);
        }

        /**
         * 保证正在扫描
         */
        void ensureScanning() {
            if (!hasMessages(0)) {
                sendEmptyMessage(0);
            }
        }

        /**
         * 处理消息
         */
        @Override
        public void handleMessage(Message msg) {
            // Example: startScanning sends at t=0 and attempt becomes 1, then 2 at 5 s and 3 at 10
            // s. At 15 s, 3 is not below MAX_SCAN_ATTEMPTS, so timeout failure is reported unless
            // the target was found first.
            if (attempt < MAX_SCAN_ATTEMPTS) {
                attempt++;
                scanning = true;
                // If Wi‑Fi is off it is switched on before each scan, because startScan is issued
                // right after.
                if (!WifiManagerHolder.getWifiManager().isWifiEnabled()) {
                    WifiManagerHolder.getWifiManager().setWifiEnabled(true);
                }
                // 开始扫描
                boolean scanBegan = WifiManagerHolder.getWifiManager().startScan();
                if (!scanBegan) {
                    if (callback != null) {
                        Logger.logWithTag(TAG,"scan failure");
                        callback.onDisconnected();
                        callback.onResult(false);
                    }
                    unregister();
                } else {
                    sendEmptyMessageDelayed(0, SCAN_TIMEOUT_MS);
                }
            } else {
                attempt = 0;
                scanning = false;
                if (callback != null) {
                    Logger.logWithTag(TAG,"timeout failure");
                    callback.onDisconnected();
                    callback.onResult(false);
                }
                unregister();
            }
        }
    }
}
