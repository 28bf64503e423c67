/*
 * Shows a Toast while guarding against crashes in its internal message handling. On API 25 it
 * reaches the Toast's private TN object and that object's mHandler by reflection. It then swaps in
 * a SafeHandler that catches exceptions thrown while handling messages. Before showing, a toast
 * view still attached to a window from an earlier show is removed immediately.
 */
package com.renvozo.my.skinsdk.util.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * ToastCompat
 * 在 Android 7.1 上通过反射替换 Toast 内部的 Handler，捕获展示时抛出的异常。
 *
 */

public class ToastCompat {

    public static void showToastSafely(Toast toast) {
        if (toast == null) {
            return;
        }
        // Runs on every call on API 25; wrapToastHandler itself skips a handler that is already
        // wrapped.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastReflector.wrapToastHandler(toast);
        }
        View view = toast.getView();
        // A non-null parent means the view is still in a window. removeViewImmediate detaches it
        // synchronously before show adds it again; any failure here is ignored and show still
        // runs.
        if (view != null && view.getParent() != null) {
            try {
                // Prefers the application context and falls back to the view's own context if that
                // is null.
                Context context = view.getContext().getApplicationContext();
                if (context == null) {
                    context = view.getContext();
                }
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (wm == null) {
                    return;
                }
                wm.removeViewImmediate(view);
            } catch (Exception ignored) {
            }
        }

        toast.show();
    }

    /**
     * Created through the no-argument Handler constructor, so it binds to the Looper of the thread
     * that wraps the toast. Message handling is delegated to the original handler.
     */
    static class SafeHandler extends Handler {
        private Handler delegate;

        SafeHandler(Handler t) {
            this.delegate = t;
        }

        /**
         * super.dispatchMessage runs the message callback or handleMessage. Any exception from
         * either is printed and swallowed instead of propagating to the looper.
         */
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // If the toast had no handler, delegate is null; the resulting exception is absorbed
            // by dispatchMessage above.
            delegate.handleMessage(msg);
        }
    }

    static class ToastReflector {
        private static Field toastTnField;
        private static Field handlerField;

        static {
            try {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
                handlerField = toastTnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private ToastReflector() {
        }

        /**
         * 生成一个SafeHandler，捕获异常
         */
        static void wrapToastHandler(final Toast toast) {
            try {
                Object tn = null;
                Object toastTnObject = toastTnField.get(toast);
                tn = toastTnObject;
                Handler handler = (Handler) handlerField.get(tn);
                // Prevents wrapping a second time when the same Toast is shown again.
                if (handler instanceof SafeHandler) {
                    return;
                }
                SafeHandler safeHandler = new SafeHandler(handler);
                handlerField.set(tn, safeHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
