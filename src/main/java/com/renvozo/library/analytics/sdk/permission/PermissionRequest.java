package com.renvozo.library.analytics.sdk.permission;

import android.support.annotation.NonNull;

public interface PermissionRequest
{
    /**
     * 设置需要检测的权限名称
     *
     * @param permissions 权限名称
     * @return {@link PermissionRequest}
     */
    @NonNull
    PermissionRequest setPermissions(String... permissions);

    /**
     * 请求权限的回调
     *
     * @param callback 回调
     * @return {@link PermissionRequest}
     */
    @NonNull
    PermissionRequest setCallback(PermissionResultCallback callback);

    /**
     * 设置请求权限编号，用来区分{@link PermissionResultCallback}回调时候，requestCode区分不同权限请求
     *
     * @param requestCode 请求权限的编号
     * @return {@link PermissionRequest}
     */
    PermissionRequest setRequestCode(int requestCode);

    /**
     * 开始请求
     */
    void start();
}
