package com.renvozo.library.analytics.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.renvozo.library.analytics.sdk.config.SdkFeature;
import com.renvozo.library.analytics.sdk.config.TeemoContext;
import com.renvozo.library.analytics.sdk.log.Logger;
import com.renvozo.library.analytics.sdk.util.SystemUtils;

/**
 * 权限工具类
 */
public class PermissionUtils
{
    private PermissionUtils()
    {
    }

    /**
     * 通过 {@link Activity}创建{@link PermissionRequest}对象
     *
     * @param activity {@link Activity}
     * @return {@link PermissionRequest}
     */
    public static PermissionRequest createActivityRequest(Activity activity)
    {
        return new PermissionRequestImpl(activity);
    }

    /**
     * 通过 {@link android.content.Context} 创建 {@link PermissionRequest}对象
     *
     * @param context {@link android.content.Context}
     * @return {@link PermissionRequest}
     */
    public static PermissionRequest createContextRequest(Context context)
    {
        return new PermissionRequestImpl(context);
    }

    /**
     * 校验是否具有某项权限
     *
     * @param context    上下文
     * @param permission 权限名称
     * @return 是否具有该权限
     */
    public static boolean hasPermission(Context context, String permission)
    {
        return checkPermissionResult(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 校验是否具有某项权限
     *
     * @param context    上下文
     * @param permission 权限名称
     * @return int {@link PackageManager#PERMISSION_GRANTED} or {@link PackageManager#PERMISSION_DENIED}
     */
    public static int checkPermissionResult(Context context, String permission)
    {
        return PermissionRequestImpl.checkPermission(context, permission);
    }

    /**
     * 判断是否具备刷新的条件
     *
     * @param ctx {@link TeemoContext}
     * @param tag 日志标签
     * @return boolean 刷新条件是否都具备
     */
    public static boolean canRefresh(TeemoContext ctx, String tag)
    {
        if (!ctx.isDebugMode())
        {
            Logger.debug(tag, "Cancel refresh current isn't main process.");
            return false;
        }
        if (!ctx.isEnabled(SdkFeature.NETWORK))
        {
            Logger.debug(tag, "Cancel refresh current NETWORK switcher Off.");
            return false;
        }
        if (!PermissionUtils.hasPermission(ctx.getContext(), Manifest.permission.INTERNET))
        {
            Logger.debug(tag, "Cancel refresh current miss net permission.");
            return false;
        }
        if (!SystemUtils.NetworkInfo.isNetworkAvailable(ctx.getContext()))
        {
            Logger.debug(tag, "Cancel refresh current miss network.");
            return false;
        }
        return true;
    }
}
