/*
 * Checks a set of runtime permissions for a Context and reports the results through a
 * PermissionResultCallback, tagged with the request code. Callers set permissions, callback and
 * request code through the chained setters, then call start. Below API 23 every permission is
 * reported granted with no check. Otherwise each is checked with Context.checkPermission for the
 * current process and uid, then sorted into denied and granted lists.
 */
package com.renvozo.library.analytics.sdk.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限请求实现类
 */
public class PermissionRequestImpl implements PermissionRequest
{
    private String[] permissions;
    private Context context;
    private PermissionResultCallback callback;
    private List<String> deniedPermissions = new ArrayList<>();
    private List<String> grantedPermissions = new ArrayList<>();
    private int requestCode;

    public PermissionRequestImpl(Context activity)
    {
        this.context = activity;
    }


    @Override
    public void start()
    {
        // Before Marshmallow, permissions are granted at install, so nothing is checked.
        // setPermissions must have been called first, since Arrays.asList throws on a null array.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            reportGranted(Arrays.asList(permissions));
        }
        else
        {
            sortPermissions(context, permissions);
            // Denied permissions are reported before granted ones. Each callback fires only when
            // its list is non-empty, so an empty permission array triggers no callback at all.
            reportDenied(deniedPermissions);
            reportGranted(grantedPermissions);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void sortPermissions(Context context, @NonNull String... permissions)
    {
        for (String permission : permissions)
        {
            // An empty or null name makes checkPermission throw IllegalArgumentException, which
            // stops the sort partway through.
            if (checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
            {
                grantedPermissions.add(permission);
            }
            else
            {
                deniedPermissions.add(permission);
            }
        }
    }


    @Override
    @NonNull
    public PermissionRequest setPermissions(String... permissions)
    {
        this.permissions = permissions;
        return this;
    }

    @Override
    @NonNull
    public PermissionRequestImpl setCallback(PermissionResultCallback callback)
    {
        this.callback = callback;
        return this;
    }

    /**
     * The request code stays 0 if this is never called.
     */
    @Override
    public PermissionRequest setRequestCode(int requestCode)
    {
        this.requestCode = requestCode;
        return this;
    }

    private void reportDenied(@NonNull List<String> permissions)
    {
        if (callback != null && permissions.size() > 0)
        {
            callback.onPermissionsDenied(requestCode, permissions);
        }
    }

    private void reportGranted(@NonNull List<String> permissions)
    {
        if (callback != null && permissions.size() > 0)
        {
            callback.onPermissionsGranted(requestCode, permissions);
        }
    }


    /**
     * Also used by PermissionUtils. Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED
     * for the calling process and uid.
     */
    public static int checkPermission(Context context, String permission)
    {
        if (TextUtils.isEmpty(permission))
        {
            throw new IllegalArgumentException("permission is null");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            // Below M the result is always granted, matching the shortcut in start.
            return PackageManager.PERMISSION_GRANTED;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }


}
