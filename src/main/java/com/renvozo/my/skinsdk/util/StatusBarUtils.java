/*
 * Adjusts the Android status bar: it reads the bar's height, grows views by that height, and sets
 * the bar color and icon shade. setStatusBarMode is the main path. On API 21+ it picks a color,
 * sets the stock light-bar flag on API 23+, then tries Flyme or MIUI specific flags found by
 * reflection. If none of those succeeded, or if the caller forces it, the translucent color is
 * used instead.
 */
package com.renvozo.my.skinsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 */

public class StatusBarUtils {
    private static String TAG = "j";

    /**
     * Never assigned in this class, so it keeps the int default 0, which as an ARGB color is fully
     * transparent.
     */
    private static int defaultStatusBarColor;
    private static int translucentStatusBarColor;

    static {
        // ARGB 0x3F000000, which is black at alpha 63 of 255, about 25% opacity.
        translucentStatusBarColor = Color.parseColor("#3F000000");
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform status_bar_height dimen by name; an id of 0 means it was not
        // found. In that case 24dp is converted with the system display metrics instead, for
        // example 72px at density 3.0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return statusBarHeight;
    }

    /**
     * 添加状态栏高度
     * 适用于头部做沉浸处理
     *
     * @param contentView 根布局
     */
    public static void addStatusBarHeight(View contentView) {
        // Only acts on API 21+. The layout params must be non-null and hold a pixel height. The
        // new height is not passed back through setLayoutParams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height += getStatusBarHeight(contentView.getContext());
        }
    }

    /**
     * 添加状态栏高度margin
     * 适用于头部做沉浸处理
     *
     * @param view 布局
     */
    public static void addStatusBarMargin(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Params that are not margin params are left as they are, but setLayoutParams is still
        // called and requests a relayout.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += getStatusBarHeight(view.getContext());
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 添加状态栏高度 padding
     * 适用于头部做沉浸处理
     *
     * @param view 布局
     */
    public static void addStatusBarPadding(View view) {
        // Each call adds the height again, so calling twice doubles the extra padding; the same
        // holds for the margin and height helpers.
        if (view == null) return;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(view.getContext()), view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 适配MIUI Flyme 状态栏
     *
     * @param activity             Activity
     * @param isLightStatus        是否为浅色
     * @param forceDefaultBarColor 是否强制使用半透明状态栏颜色
     */
    public static void setStatusBarMode(Activity activity, boolean isLightStatus, boolean forceDefaultBarColor) {
        if (activity == null) return;
        // Below API 21 the window cannot color the bar, so it is only told to draw under the bar
        // and nothing else is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            return;
        }

        // Starts from the default color. White is chosen only when light mode is requested on API
        // 23+ or on Flyme.
        int statusBarColor = defaultStatusBarColor;

        Window window = activity.getWindow();
        boolean flag = false;
        // On API 23+ the stock flag counts as success, so flag is already true before any
        // ROM-specific step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBarIcons(activity.getWindow(), isLightStatus);
            flag = true;
            if (isLightStatus) {
                statusBarColor = Color.WHITE;
            }
        }
        // A Flyme or MIUI result overwrites flag, so a failed reflection call there brings in the
        // translucent fallback even on API 23+.
        if (isFlymeRom()) {
            flag = setFlymeDarkMode(window, isLightStatus);
            if (isLightStatus) {
                statusBarColor = Color.WHITE;
            }
        } else if (isMiuiRom()) {
            flag = setMiuiDarkMode(activity.getWindow(), isLightStatus);
        }
        //统一实现
        if (!flag || forceDefaultBarColor) {
            // Reached when no icon-shade step succeeded or when forceDefaultBarColor is true,
            // replacing any white chosen above.
            statusBarColor = translucentStatusBarColor;
        }
        // Besides the color, this sets the layout-fullscreen flags, so content is drawn beneath
        // the status bar.
        applyStatusBarColor(window, statusBarColor);
    }

    /**
     * 应用默认状态栏颜色
     */
    public static void applyDefaultStatusBarColor(Window window) {
        // defaultStatusBarColor stays 0 here, so this makes the bar transparent.
        setWindowStatusBarColor(window, defaultStatusBarColor);
    }

    /**
     * 设置窗口状态颜色
     *
     * @param window 窗口
     * @param colorId 颜色
     */
    public static void setWindowStatusBarColor(Window window, int colorId) {
        // A null window or API below 21 is a silent no-op. colorId is passed straight to
        // setStatusBarColor as an ARGB value, not as a resource id.
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(colorId);
    }

    /**
     * 设置状态栏为浅色模式（深色图标）或取消
     *
     * @param window      窗口
     * @param isLightMode 是否为浅色模式
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void setLightStatusBarIcons(Window window, boolean isLightMode) {
        // Reads and writes back the whole visibility mask so that other flags keep their values;
        // only the light-status-bar bit changes.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (isLightMode) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /*===================================内部实现=========================================*/

    /**
     * 设置状态栏颜色
     *
     * @param window     窗口
     * @param statusBarColor 状态栏颜色
     */
    private static void applyStatusBarColor(Window window, int statusBarColor) {
        // Unlike setWindowStatusBarColor, this also ORs in LAYOUT_FULLSCREEN and LAYOUT_STABLE,
        // which lay content out under the bar with stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            int systemUi = window.getDecorView().getSystemUiVisibility();
            systemUi |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(systemUi);
        }
    }

    /**
     * 判断是否为flyme rom
     */

    private static boolean isFlymeRom() {
        try {
            // SystemProperties is a hidden platform class reached by reflection. The class object
            // passed as receiver to the static get is ignored.
            final Class<?> clazz = Class.forName("android.os.SystemProperties");
            final Method getMethod = clazz.getMethod("get", String.class, String.class);
            final Object object = getMethod.invoke(clazz, "ro.build.display.id", "");
            // Matches "flyme" anywhere in the build display id, ignoring case. Any of the caught
            // reflection errors counts as not Flyme.
            return ((String) object).toLowerCase().contains("flyme");
        } catch (ClassNotFoundException | NoSuchMethodException
                | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException ignored) {
        }
        return false;
    }

    /**
     * 设置flyme状态栏图标颜色
     *
     * @param window  窗口
     * @param dark 是否深色图标
     */
    private static boolean setFlymeDarkMode(Window window, boolean dark) {
        try {
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // The bit value comes from a static field, and the current mask comes from a field
                // of the window attributes. If either field is missing, an exception is thrown,
                // logged, and the method returns false.
                Field f = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                f.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = f.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only that bit, then reapplies the attributes so the window picks
                // up the change.
                if (dark) {
                    value = (value | bit);
                } else {
                    value = (value & (~bit));
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "darkModeForFlyme4: failed");
        }
        // Also returned for a null window.
        return false;
    }

    /**
     * 判断是否为miui rom
     */

    private static boolean isMiuiRom() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // Reads the MIUI version name; "V12" becomes 12 after v or V is stripped. A missing or
            // non-numeric value throws and counts as not MIUI, as does any version below 6.
            Method get = systemProperties.getMethod("get", String.class);
            String miuiVersionName = (String) get.invoke(null, "ro.miui.ui.version.name");
            final int version = Integer.parseInt(miuiVersionName.replaceAll("[vV]", ""));
            return version >= 6;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 设置miui状态栏图标颜色
     *
     * @param window  窗口
     * @param dark 是否深色图标
     */
    private static boolean setMiuiDarkMode(Window window, boolean dark) {
        // The window must be non-null, because getClass runs outside the try.
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. With dark true the flag bit is set;
            // otherwise the masked bit is cleared to 0.
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "darkModeForFlyme4: failed");
        }
        return false;
    }
}
