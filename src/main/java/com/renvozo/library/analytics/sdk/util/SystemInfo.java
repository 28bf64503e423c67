/*
 * Looks up process and app details such as process identity, locale, GMT offset, version and
 * signing certificate hash. Results that need system calls are kept in the static `Cache` for the
 * life of the process. `getPackageInfo` refreshes the cached package name and version fields on
 * every successful lookup, including the one made for the signature.
 */
package com.renvozo.library.analytics.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class SystemInfo {


    public static boolean isMainProcess(@NonNull Context context) {
        // If no running process matches this pid, the name stays empty, so the lookup is repeated
        // on the next call.
        if (TextUtils.isEmpty(Cache.processName)) {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            // Returns without caching anything, so a later call tries the lookup again.
            if (am == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> processinfo = am.getRunningAppProcesses();
            if (processinfo == null) {
                return false;
            }
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processinfo) {
                if (process.pid == myPid) {
                    Cache.processName = process.processName;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(Cache.packageName)) {
            Cache.packageName = context.getPackageName();
        }
        // The main process is the one named exactly after the package; a process such as
        // "pkg:remote" does not match, and neither does an unresolved name.
        return StringUtil.equalsIgnoreEmpty(Cache.packageName, Cache.processName);
    }

    public static String[] getLocaleInfo() {
        Locale defaultLocale = Locale.getDefault();
        String language = defaultLocale.getLanguage();
        String country = defaultLocale.getCountry();
        // "Non" marks an empty language or country, so the array always holds two non-empty
        // strings.
        if (TextUtils.isEmpty(language)) {
            language = "Non";
        }
        if (TextUtils.isEmpty(country)) {
            country = "Non";
        }
        return new String[] { language, country};
    }

    public static String getGmtOffset() {
        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            // The raw offset leaves out daylight saving, and the hour conversion truncates, so
            // +5:30 gives "GMT+5", -3:30 gives "GMT-3" and UTC gives "GMT+0".
            int offsetUtc = tz.getRawOffset();
            int hours = (int) TimeUnit.HOURS.convert(offsetUtc, TimeUnit.MILLISECONDS);
            if (hours < 0) {
                return "GMT-" + (-hours);
            }else {
                return "GMT+" + hours;
            }
        }
        return null;
    }

    public static int getVersionCode(@NonNull Context context) {
        // Zero means not yet fetched, so an app whose version code really is 0 queries the package
        // manager on every call.
        if (Cache.versionCode == 0) {
            getPackageInfo(context, 0);
        }
        return Cache.versionCode;
    }

    public static String getVersionName(@NonNull Context context) {
        if (TextUtils.isEmpty(Cache.versionName)) {
            getPackageInfo(context, 0);
        }
        return Cache.versionName;
    }

    /**
     * Returns the MD5 hex of the first signing certificate, and caches it only when it is
     * non-empty.
     */
    public static String getAppSignature(Context context) {
        if (!TextUtils.isEmpty(Cache.signature)) {
            return Cache.signature;
        }
        PackageInfo pi = getPackageInfo(context, PackageManager.GET_SIGNATURES);
        if (pi == null) {
            return null;
        }
        final Signature[] signatures = pi.signatures;
        if (signatures ==null || signatures.length < 1) {
            return null;
        }
        String sig = Md5Util.digestToHex(signatures[0].toByteArray());
        if (TextUtils.isEmpty(sig)) {
            return null;
        }
        Cache.signature = sig;
        return sig;
    }

    /**
     * Any exception from the package manager yields null and leaves the cache unchanged.
     */
    private static PackageInfo getPackageInfo(@NonNull Context context,int flag) {
        PackageInfo packageInfo;
        try {
            PackageManager pm = context.getPackageManager();
            String pkg = context.getPackageName();
            packageInfo = pm.getPackageInfo(pkg,flag);
            Cache.update(packageInfo);
            return packageInfo;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Static fields filled on demand and never cleared, so each value lasts for the life of the
     * process once it is set.
     */
    private static class Cache {

        static String packageName;

        static String processName;

        static int versionCode;
        static String versionName;

        static String signature;

        static void update(PackageInfo packageInfo) {
            if(packageInfo == null) {
                return;
            }
            packageName = packageInfo.packageName;
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        }

    }

}
