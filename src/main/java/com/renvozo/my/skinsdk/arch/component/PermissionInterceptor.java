package com.renvozo.my.skinsdk.arch.component;

import android.app.Activity;

import com.renvozo.my.skinsdk.core.RegisterListener;

/**
 * A return of true means the host handled the permission request, and the SDK's own handling is
 * skipped.
 */
public interface PermissionInterceptor extends RegisterListener{

    /**
     * 处理权限问题
     * @param activity 要处理权限对应的 Activity
     * @param requestPermissionText 请求权限时 diaog 关于权限的说明文字
     * @param permissionDeniedText 权限被拒绝时候 dialog 关于权限的说明文字
     * @return true 权限问题已处理，对原有的处理就行了拦截
     */
    boolean handlePermission(Activity activity, String requestPermissionText,String permissionDeniedText);
}
