/*
 * Caches facts about the host app and device in static fields. Each field is filled lazily on the
 * first successful lookup and is returned as is after that. A value that could not be resolved
 * stays null, so the next call tries again.
 */
package com.renvozo.remote.common.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RestrictTo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AppInfo {

    private static String signatureHash;
    private static String packageName;
    private static String versionName;
    private static String deviceInfo;

    /**
     * Asks for the named digest up to two times and returns null instead of throwing when no
     * provider supplies it.
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest md = MessageDigest.getInstance(algorithm);
                if (md != null)
                    return md;
            } catch (NoSuchAlgorithmException ignored) {

            }
        }
        return null;
    }

    public static String getSignatureHash(Context context) {
        if (signatureHash == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // Only a single signing certificate is hashed. With none or several, the hash
                // stays null and is retried on the next call.
                if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
                    MessageDigest messageDigest = getMessageDigest("SHA1");
                    if (messageDigest != null) {

                        // Hashes the encoded certificate bytes. SHA-1 gives a 20-byte digest,
                        // which HexUtils turns into the cached string.
                        byte[] digest = messageDigest.digest(packageInfo.signatures[0].toByteArray());
                        signatureHash = HexUtils.toHexString(digest, false);
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {

            }
        }

        return signatureHash;
    }

    public static String getPackageName(Context context) {
        if (packageName == null)
            packageName = context.getPackageName();

        return packageName;
    }

    public static String getVersionName(Context context) {
        if (versionName == null) {
            try {
                // Flag 0 asks for no extra package data, since only the version name is read.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getPackageName(context), 0);
                if (packageInfo != null)
                    versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        return versionName;
    }

    public static String getDeviceInfo() {
        if (deviceInfo == null) {
            // Joins four build fields with slashes in the order brand, product, device, model, for
            // example "b/p/d/m".
            deviceInfo = Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE + "/" + Build.MODEL;
        }
        return deviceInfo;
    }
}
