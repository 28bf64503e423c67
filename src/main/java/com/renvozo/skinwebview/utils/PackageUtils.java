/*
 * Looks up package information through the SDK's shared context. getPackageInfo returns null on
 * any exception, and getVersionCode turns that into 0; isPackageInstalled is true only when the
 * package manager finds the named package.
 */
package com.renvozo.skinwebview.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvozo.my.skinsdk.MYSkin;

/**
 * 包信息工具类。
 */
public final class PackageUtils {

    public static PackageInfo getPackageInfo() {
        PackageInfo pi = null;

        try {
            final PackageManager pm = MYSkin.getContext().getPackageManager();
            pi = pm.getPackageInfo(MYSkin.getContext().getPackageName(), 0);

        } catch (final Exception e) {

        }

        return pi;
    }

    public static boolean isPackageInstalled(String packageName) {
        PackageInfo pi = null;
        try {
            // Only NameNotFoundException is caught; any other failure reaches the caller.
            pi = MYSkin.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        return (pi != null);
    }

    public static int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo == null) {
            return 0;
        }
        return packageInfo.versionCode;
    }

}
