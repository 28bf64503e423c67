/*
 * Reads device identifiers and network state from Android system services, checking the needed
 * permission first. Each identifier getter returns the caller's default instead of failing when
 * the permission is missing, the service is unavailable, or the value is empty.
 */
package com.renvozo.library.analytics.sdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class SystemUtils {

    private SystemUtils() {
    }

    private static boolean granted(Context context, String permission) {
        // checkCallingOrSelfPermission also passes when this app itself holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String orDefault(String value, String defaultValue) {
        // Null and empty strings both give the default, so an empty identifier never reaches
        // callers.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static final class DeviceInfo {

        private DeviceInfo() {
        }

        @SuppressLint({"MissingPermission", "HardwareIds"})
        public static String getImei(Context context, String defaultValue) {
            // Without READ_PHONE_STATE, TelephonyManager is never queried.
            if (!granted(context, Manifest.permission.READ_PHONE_STATE)) {
                return defaultValue;
            }
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A null service or an empty device id both give the default.
                return tm == null ? defaultValue : orDefault(tm.getDeviceId(), defaultValue);
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }

        @SuppressLint("HardwareIds")
        public static String getSerial(Context context, String defaultValue) {
            // Reads the Build.SERIAL constant; the context is not used.
            return orDefault(Build.SERIAL, defaultValue);
        }

        @SuppressLint("HardwareIds")
        public static String getAndroidId(Context context, String defaultValue) {
            // Reads ANDROID_ID from the secure settings through the context's content resolver;
            // empty gives the default.
            return orDefault(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                    defaultValue);
        }
    }

    public static final class NetworkInfo {

        private NetworkInfo() {
        }

        @SuppressLint({"MissingPermission", "HardwareIds"})
        public static String getMacAddress(Context context, String defaultValue) {
            // Without ACCESS_WIFI_STATE, WifiManager is never queried.
            if (!granted(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                return defaultValue;
            }
            // The Wi-Fi service is taken from the application context, which the platform expects
            // for this service.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Either a null manager or a null connection info gives the default.
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? defaultValue : orDefault(info.getMacAddress(), defaultValue);
        }

        @SuppressLint("MissingPermission")
        public static boolean isNetworkAvailable(Context context) {
            if (!granted(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                // Without ACCESS_NETWORK_STATE the state cannot be read, and the network is taken
                // to be available.
                return true;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // True only when an active network exists and reports itself connected; no active
            // network gives false.
            return info != null && info.isConnected();
        }
    }
}
