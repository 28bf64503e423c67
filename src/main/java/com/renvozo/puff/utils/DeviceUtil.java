/*
 * Builds short device, OS and app-version strings from android.os.Build and the package manager;
 * the device and OS strings pass through strip, the version name does not.
 */
package com.renvozo.puff.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;


import java.util.Locale;

public class DeviceUtil {

    public static String device() {
        String model = Build.MODEL.trim();
        // Manufacturer is tried first and Build.BRAND only when it is rejected; e.g. manufacturer
        // Foo with model X1 gives Foo-X1, while model Foo X1 already contains foo, so the brand is
        // tried and, if it is also rejected, only the model is returned.
        String manufacturer = deviceName(Build.MANUFACTURER.trim(), model);
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = deviceName(Build.BRAND.trim(), model);
        }
        return strip((manufacturer == null ? "" : manufacturer + "-") + model);
    }

    private static String deviceName(String name, String model) {
        // A name is rejected (null) when it starts with one of the listed prefixes or when the
        // model already contains it, both compared in lower case.
        String lowerName = name.toLowerCase(Locale.getDefault());
        if (lowerName.startsWith("unknown")
                || lowerName.startsWith("alps")
                || lowerName.startsWith("android")
                || lowerName.startsWith("sprd")
                || lowerName.startsWith("spreadtrum")
                || lowerName.startsWith("rockchip")
                || lowerName.startsWith("wondermedia")
                || lowerName.startsWith("mtk")
                || lowerName.startsWith("mt65")
                || lowerName.startsWith("nvidia")
                || lowerName.startsWith("brcm")
                || lowerName.startsWith("marvell")
                || model.toLowerCase(Locale.getDefault()).contains(lowerName)) {
            return null;
        }
        return name;
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Any failure here is swallowed and leaves the empty string as the result.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static String osVersion() {
        String version = Build.VERSION.RELEASE;
        if (version == null) {
            return "";
        }
        return strip(version.trim());
    }

    /** Keeps the printable ASCII characters, so the text can go into an HTTP header. */
    private static String strip(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Keeps 0x20 through 0x7e; e.g. a tab or an accented letter is dropped.
            if (c > 0x1f && c < 0x7f) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
