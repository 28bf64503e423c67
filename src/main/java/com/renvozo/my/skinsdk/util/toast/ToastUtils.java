/*
 * Shows short messages in one shared Toast that uses a custom layout, placed at the center, top or
 * bottom of the screen. A singleton, created on first use through a holder class, inflates the
 * layout with the context from MYSkin and keeps the message and title views. Each show call hides
 * the title, sets the text and gravity, then passes the toast to ToastCompat.
 */
package com.renvozo.my.skinsdk.util.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.core.R;

/**
 * ToastUtils
 * 封装toast来调用，也解决了部分机型toast报错问题。
 *
 */

public class ToastUtils {
    private TextView messageView; // toast的文案内容
    private TextView titleView; // toast的标题内容

    private View toastView;
    private Toast toast; // toast

    /**
     * The constructor runs once, so toast is still null and the layout is always inflated. If
     * anything fails, the exception is printed and the fields stay null; later calls then fail
     * inside their own try blocks.
     */
    @SuppressLint("InflateParams")
    private ToastUtils() {
        try {
            if (toast == null) {
                // MYSkin must already have a context here, because the final singleton is built
                // once and never rebuilt.
                LayoutInflater inflate = LayoutInflater.from(MYSkin.getContext());
                toastView = inflate.inflate(R.layout.skinsdk_common_toast_view, null);

                messageView = (TextView) toastView.findViewById(R.id.toast_text);
                titleView = (TextView) toastView.findViewById(R.id.toast_title);

                toast = new Toast(MYSkin.getContext());
                toast.setView(toastView);
            }
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
            toastView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private static String getStringById(@StringRes int id) {
        Context context = MYSkin.getContext();
        if (context == null) {
            return "";
        }
        return context.getString(id);
    }

    /**
     * 取消toast展示
     */
    public static void cancel() {
        try {
            // If nothing has been shown yet, this call is what creates the singleton.
            if (getInstance().toast != null) {
                getInstance().toast.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据id在顶部展示toast
     */
    public static void showToastById(@StringRes int id, int yOffset) {
        // yOffset is applied downward from the top edge through Toast.setGravity.
        showToastOnTop(getStringById(id), yOffset);
    }

    /**
     * 短时间显示Toast
     */
    public static void showToast(String msg) {
        // Centered, with no offset.
        showToastWithGravity(msg, Gravity.CENTER, 0, 0);
    }

    /**
     * 根据id展示toast
     */
    public static void showToastByResId(@StringRes int id) {
        showToast(getStringById(id));
    }

    public static void showToastOnTop(String msg, int yOffset) {
        showToastWithGravity(msg, Gravity.TOP, 0, yOffset);
    }

    public static void showToastAtBottom(String msg, int yOffset) {
        showToastWithGravity(msg, Gravity.BOTTOM, 0, yOffset);
    }

    /**
     * 展示带坐标的toast
     */
    private static void showToastWithGravity(String msg, int gravity, int xOffset, int yOffset) {
        try {
            ToastUtils instance = getInstance();
            // The title is hidden on every show, so only the message text is visible.
            if (instance.titleView != null) {
                instance.titleView.setVisibility(View.GONE);
            }
            instance.messageView.setText(msg);
            instance.toast.setGravity(gravity, xOffset, yOffset);
            ToastCompat.showToastSafely(instance.toast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ToastUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, on the first
     * getInstance call, and JVM class initialization makes that creation happen once even across
     * threads.
     */
    static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final ToastUtils INSTANCE = new ToastUtils();

        private InstanceHolder() {
        }
    }
}
