/*
 * Moves the device onto a target network and keeps checking, once a second, until it is connected
 * there. connect records the target. If the device is not already on it, a check is queued on
 * ReconnectHandler. Each check compares the current SSID with the target; on a mismatch,
 * switchNetwork disconnects and re-adds and enables the target. Once the retry counter passes
 * MAX_RETRIES, the listener's onError is called and the checks stop. The handler reaches this
 * object only through a WeakReference.
 */
package com.renvozo.seine.wifi.helper;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;

import com.renvozo.seine.util.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

/**
 * <pre>
 *     desc   : WifiReconnector
 * </pre>
 */
public class WifiReconnector {


    private static final int MAX_RETRIES = 10;
    private static final long RETRY_DELAY_MS = 1000;
    private static final int MSG_CHECK_CONNECTION = 1001;
    private static final int MSG_CONNECT = 1002;

    /**
     * Shared by connect, switchNetwork and the handler's checks; the latest call's values are what
     * every later check uses.
     */
    private String targetSsid;
    private String targetPassword;

    private ReconnectListener listener;


    private ReconnectHandler handler;
    private Context context;

    public WifiReconnector(Context context) {
        this.context = context;
        handler = new ReconnectHandler(WifiReconnector.this);
    }

    /**
     * Reuses a saved configuration whose SSID matches in quoted form, or builds a new one. The
     * network is enabled only if the id returned by addNetwork resolves to a configuration, but
     * reconnect is always requested.
     */
    private void addAndConnect(String ssid, String pwd) {
        if (!WifiUtils.isWifiEnabled(context)) {
            WifiUtils.enableWifi(WifiManagerHolder.getWifiManager());
        }
        WifiConfiguration configuration = findConfiguredNetwork(ssid);
        if (configuration == null) {
            configuration = WifiUtils.buildConfiguration(ssid, pwd);
        }
        int networkId = WifiManagerHolder.getWifiManager().addNetwork(configuration);
        if (WifiUtils.findConfigurationById(WifiManagerHolder.getWifiManager(), networkId) != null) {
            WifiManagerHolder.getWifiManager().enableNetwork(networkId, true);
        }
        WifiManagerHolder.getWifiManager().reconnect();
    }

    public void connect(String targetSsid, String targetPwd) {
        this.targetSsid = targetSsid;
        this.targetPassword = targetPwd;
        // isConnectedTo already starts a switch when the device is elsewhere, so the switch begins
        // now and the first follow-up check runs 1 s later.
        if (!isConnectedTo()) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_CONNECTION, RETRY_DELAY_MS);
        }
    }


    public void switchNetwork(String targetSsid, String targetPwd) {
        this.targetSsid = targetSsid;
        this.targetPassword = targetPwd;
        WifiInfo wifiInfo = WifiUtils.getConnectionInfo(WifiManagerHolder.getWifiManager());
        String currentSsid = WifiUtils.stripQuotes(wifiInfo.getSSID());
        // When the device is already on the target, nothing is disconnected or added.
        if (targetSsid.equals(currentSsid)) {
            return;
        }
        //先断开当前网络
        WifiManagerHolder.getWifiManager().disconnect();
        addAndConnect(targetSsid, targetPwd);
    }

    /**
     * Has a side effect: every false result has already called switchNetwork, so each failed check
     * also disconnects and re-adds the target.
     */
    private boolean isConnectedTo() {
        WifiInfo wifiInfo = WifiUtils.getConnectionInfo(WifiManagerHolder.getWifiManager());
        String currentSSid = WifiUtils.stripQuotes(wifiInfo.getSSID());
        if (targetSsid.equals(currentSSid)) {
            return true;
        }
        switchNetwork(targetSsid, targetPassword);
        return false;
    }

    private static class ReconnectHandler extends Handler {
        private int retryCount = 0;
        private WeakReference<WifiReconnector> owner;

        private ReconnectHandler(WifiReconnector owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the owner has been garbage-collected, queued messages are dropped without
            // effect.
            WifiReconnector reconnector = owner.get();
            if (reconnector == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CHECK_CONNECTION:
                    boolean isConnected = reconnector.isConnectedTo();
                    if (!isConnected) {
                        // Example: the check queued by connect runs with retryCount 0. Each
                        // failing check below the limit increments the count and reschedules; the
                        // check at 10 raises it to 11. The next check sees 11 > 10 and reports, so
                        // there are 12 failing checks, about 12 s apart from the start.
                        if (retryCount > MAX_RETRIES) {
                            if (reconnector.listener != null) {
                                String msgInfo = "cannot change to wifi " + reconnector.targetSsid;
                                reconnector.listener.onError(msgInfo);
                                Logger.log(msgInfo);
                            }
                            // Returning without rescheduling ends the loop. With no listener set,
                            // it ends silently.
                            return;
                        }
                        retryCount++;
                        sendEmptyMessageDelayed(MSG_CHECK_CONNECTION, RETRY_DELAY_MS);
                    }
                    break;
            }
        }
    }

    private WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> availableNetworks = WifiManagerHolder.getWifiManager().getConfiguredNetworks();

        if (availableNetworks == null) {
            return null;
        }

        for (int i = 0; i < availableNetworks.size(); i++) {
            // Only the quoted form of the SSID is matched here.
            if (availableNetworks.get(i).SSID.equals("\"" + ssid + "\"")) {
                return availableNetworks.get(i);
            }
        }
        return null;
    }

    public interface ReconnectListener {
        void onConfigurationReady(WifiConfiguration configuration);

        void onError(String errorInfo);
    }

    public void setListener(ReconnectListener listener) {
        this.listener = listener;
    }

    void disableNetwork(int id) {
        if (WifiManagerHolder.getWifiManager() == null) {
            return;
        }
        // Looks up WifiManager's declared disable(int, ActionListener) method by reflection and
        // calls it with a null listener. Any exception, including a method that does not exist, is
        // printed and swallowed, so the caller gets no signal of failure.
        try {
            Class<?> partypes[] = new Class[2];
            partypes[0] = Integer.TYPE;
            partypes[1] = Class.forName("android.net.wifi.WifiManager$ActionListener");
            Method method = WifiManagerHolder.getWifiManager().getClass().getDeclaredMethod("disable", partypes);
            if (method != null) {
                method.setAccessible(true);
                method.invoke(WifiManagerHolder.getWifiManager(), id, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
