/*
 * Provisions a Seine device over Wi-Fi and, once the device's IP is known, hands it to the
 * SeineWifiDevice singleton. In the two-stage flow, connectSeineAp joins the device's own hotspot,
 * and the WifiCommander callbacks send the target network's credentials. When the device replies,
 * the phone joins that network through WifiAutoConnector, and SeineScanner looks for the device's
 * SSID to learn its IP. In the direct flow, connectDirect joins the hotspot, sends an access key
 * and opens the session at ConfigPresets.deviceHost(); connectByName only scans. Every failure
 * path goes through resetConnection.
 */
package com.renvozo.seine.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.info.Packet;
import com.renvozo.seine.info.SeineAp;
import com.renvozo.seine.util.Logger;
import com.renvozo.seine.wifi.auto.SeineScanner;
import com.renvozo.seine.wifi.auto.WifiAutoConnector;
import com.renvozo.seine.wifi.auto.WifiCommander;
import com.renvozo.seine.wifi.helper.WifiManagerHolder;
import com.renvozo.seine.wifi.helper.WifiUtils;
import com.renvozo.seine.wifi.transport.ConfigPresets;
import com.renvozo.seine.wifi.transport.TransportListener;

import java.util.List;

/**
 * 连接管理，启动扫描
 */

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SeineWifiConnector {
    /**
     * Used twice in the two-stage flow: connectWithConfig joins the device hotspot, and connect
     * later joins the user's network with apSsid and apPassword.
     */
    private WifiAutoConnector publicWifi;
    private WifiCommander connector;
    private SeineScanner scanner;
    /**
     * Target network credentials, kept from connectSeineAp until the connector's onConnected and
     * onDataReceived callbacks need them.
     */
    private String apSsid;
    private String apPassword;
    /**
     * SSID the scanner must match in the two-stage flow; directSsid plays the same role for
     * connectDirect and connectByName.
     */
    private String seineSsid;
    private String directSsid;
    /**
     * Set once the scanner has matched the target, so a later onDevicesLost no longer resets the
     * connection.
     */
    private boolean targetFound = false;

    /**
     * Read in the connector callbacks: true sends the access key and then opens the session at the
     * fixed device host, false sends credentials and then joins the public network.
     */
    private boolean directMode = false;
    /**
     * In-progress guards: connectingAp blocks a second connectSeineAp, and connectingDirect blocks
     * connectDirect and connectByName. A flag cleared while an async step is pending makes that
     * step's onSuccess fail.
     */
    private boolean connectingAp = false;
    private boolean connectingDirect = false;

    public SeineWifiConnector(@NonNull Context context) {
        initConnector();
        initScanner();
        initPublicWifi(context);
    }

    /**
     * Clears both guards so new connect calls are accepted, and stops the scanner so no further
     * matches start a second session.
     */
    private void startSeineSession(String seineIp) {
        connectingDirect = connectingAp = false;
        if (scanner != null) {
            scanner.stop();
        }
        SeineWifiDevice.getInstance().connectSeine(seineIp);
    }


    private void initConnector() {
        connector = new WifiCommander(new TransportListener() {
            @Override
            public void onDisconnected() {
                // 通知连接失败
                Logger.log("Seine connect error");
                resetConnection();
            }

            @Override
            public void onConnected() {
                Logger.log("Seine connect success");
                // The same connector serves both flows, so directMode decides the first message
                // once the link to the hotspot is up.
                if (directMode) {
                    connector.sendAccessKey();
                } else {
                    connector.sendCredentials(apSsid, apPassword);
                }
            }

            @Override
            public void onDataReceived(Packet packet) {
                // 二段配网信息已接收,断开连接，开始连接公共wifi
                if (packet != null && packet.getData() != null) {
                    Logger.log(new String(packet.getData(), 0, packet.getData().length));
                }
                // The connector is closed on any received packet, whatever its content, before the
                // phone leaves the device hotspot.
                connector.close();
                if (directMode) {
                    startSeineSession(ConfigPresets.deviceHost());
                } else if (!publicWifi.connect(apSsid, apPassword, new WifiAutoConnector.ConnectListener() {
                    @Override
                    public void onSuccess(String ssid) {
                        // A null SSID, or connectingAp already cleared by a reset during the join,
                        // is treated as failure rather than starting a scan.
                        if (ssid != null && connectingAp) {
                            Logger.log("Public wifi is connected and send broadcasts looking for seine");
                            if (scanner == null) {
                                initScanner();
                            }
                            // Cleared before each scan so a loss report during this scan counts as
                            // a timeout until the device is matched.
                            targetFound = false;
                            scanner.startScan();
                        } else {
                            resetConnection();
                        }
                    }

                    @Override
                    public void onFailure() {
                        Logger.log("connect public wifi time out");
                        resetConnection();
                    }
                })) {
                    Logger.log("connect public wifi fail");
                    resetConnection();
                }
            }
        });
    }

    private void initScanner() {
        scanner = new SeineScanner();
        scanner.setListener(new SeineScanner.SeineListener() {
            @Override
            public void onDevicesFound(@NonNull List<SeineAp> apList) {
                // Only the flow in progress is matched; if both guards were set, the two-stage
                // SSID is checked first.
                if (connectingAp && seineSsid != null) {
                    for (SeineAp ap : apList) {
                        // An entry needs both the expected SSID and a non-empty IP; the first such
                        // entry wins and the rest of the list is skipped.
                        if (seineSsid.equals(ap.getSsid()) && !TextUtils.isEmpty(ap.getIp())) {
                            startSeineSession(ap.getIp());
                            // wifi connected
                            targetFound = true;
                            break;
                        }
                    }
                } else if (connectingDirect && directSsid != null) {
                    for (SeineAp ap : apList) {
                        if (directSsid.equals(ap.getSsid()) && !TextUtils.isEmpty(ap.getIp())) {
                            startSeineSession(ap.getIp());
                            // wifi connected
                            targetFound = true;
                            break;
                        }
                    }
                }
            }

            @Override
            public void onDevicesLost(@NonNull List<SeineAp> apList) {
                // Once a match has set targetFound, losing devices is ignored because the session
                // has already been handed off.
                if (!targetFound) {
                    // 扫描超时
                    resetConnection();
                }
            }
        });
    }

    private void initPublicWifi(@NonNull Context context) {
        publicWifi = new WifiAutoConnector(context);
    }

    /**
     * 通过二段配网链接seine
     */
    public void connectSeineAp(@NonNull SeineAp bestAp, @NonNull String targetSsid, @NonNull String ssidPass) {
        // A second request while one is running is dropped, not queued.
        if (connectingAp) {
            return;
        }
        directMode = false;
        connectingAp = true;
        seineSsid = bestAp.getSsid();
        Logger.log("选择了要配置的Seine " + seineSsid);
        apSsid = targetSsid;
        apPassword = ssidPass;
        WifiInfo info = WifiUtils.getConnectionInfo(WifiManagerHolder.getWifiManager());
        // WifiInfo.getSSID() usually wraps the name in double quotes, so "\"Seine-01\"" becomes
        // Seine-01 before it is compared. The hotspot is joined only when the phone is not already
        // on it.
        if (info == null || !WifiUtils.trimQuotes(info.getSSID()).equals(seineSsid)) {
            if (!publicWifi.connectWithConfig(bestAp, new WifiAutoConnector.ConnectListener() {
                @Override
                public void onSuccess(String ssid) {
                    if (ssid != null && connectingAp) {
                        Logger.log("Connected Seine AP");
                        if (connector != null) {
                            // Both branches end in the same connector.flush(), whether the phone
                            // had to switch networks or was already on the device hotspot.
                            connector.flush();
                        }
                    } else {
                        resetConnection();
                    }
                }

                @Override
                public void onFailure() {
                    Logger.log("Connected Seine AP Time Out");
                    resetConnection();
                }
            })) {
                // 连接失败
                resetConnection();
            }
        } else {
            Logger.log("current wifi equals seine");
            if (connector != null) {
                connector.flush();
            }
        }

    }

    /**
     * Only clears the guards and reports DISCONNECT through the device singleton; it does not stop
     * the scanner or close the connector.
     */
    private void resetConnection() {
        connectingDirect = connectingAp = false;
        SeineWifiDevice.getInstance().setConnectState(DeviceConnection.ConnectState.DISCONNECT);
    }

    /**
     * Does not join any network or send credentials; the device must already be reachable, and
     * only its SSID is searched for in the scan results.
     */
    public void connectByName(@NonNull String name) {
        if (connectingDirect) {
            return;
        }
        directMode = false;
        connectingDirect = true;
        directSsid = name;
        if (scanner == null) {
            initScanner();
        }
        targetFound = false;
        scanner.startScan();
    }

    /**
     * 直接连接AP
     *
     * @param wifiAp AP
     */
    public void connectDirect(@NonNull SeineAp wifiAp) {
        if (connectingDirect) {
            return;
        }
        // The guard is set before any async work, so a repeated call is ignored until
        // startSeineSession or resetConnection clears it.
        connectingDirect = true;
        directMode = true;
        directSsid = wifiAp.getSsid();
        Logger.log("选择了直连Seine " + directSsid);
        WifiInfo info = WifiUtils.getConnectionInfo(WifiManagerHolder.getWifiManager());
        if (info == null || !WifiUtils.trimQuotes(info.getSSID()).equals(directSsid)) {
            if (!publicWifi.connectWithConfig(wifiAp, new WifiAutoConnector.ConnectListener() {
                @Override
                public void onSuccess(String ssid) {
                    // As in the AP flow, success is checked against connectingDirect.
                    if (ssid != null && connectingDirect) {
                        Logger.log("Connected Seine AP");
                        if (connector != null) {
                            connector.flush();
                        }
                    } else {
                        resetConnection();
                    }
                }

                @Override
                public void onFailure() {
                    Logger.log("Connected Seine AP Time Out");
                    resetConnection();
                }
            })) {
                // 连接失败
                resetConnection();
            }
        } else {
            Logger.log("current wifi equals seine");
            if (connector != null) {
                connector.flush();
            }
        }
    }

    /**
     * Stops scanning, releases the Wi-Fi connector and closes the provisioning connection; the
     * guard flags are left unchanged.
     */
    public void release() {
        Logger.log("release connector resource");
        if (scanner != null) {
            scanner.stop();
        }
        if (publicWifi != null) {
            publicWifi.release();
        }
        if (connector != null) {
            connector.close();
        }
    }
}
