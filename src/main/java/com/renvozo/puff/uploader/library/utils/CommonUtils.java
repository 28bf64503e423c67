/*
 * Reports whether the running app holds a named permission: on Android 6.0 (API 23) and later it
 * asks the context, and on older releases it asks the package manager about the app's own package.
 */
package com.renvozo.puff.uploader.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class CommonUtils {

    /**
     * 判断当前应用是否具备给定的权限
     * @param context 运行的上下文
     * @param permission 权限名
     */
    public static boolean isPermissionEnable(Context context, String permission) {
        boolean result = false;
        // A null context or an empty permission name returns false without any check.
        if (context != null && !TextUtils.isEmpty(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                }
            } else {
                if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                }
            }
        }
        return result;
    }

}
