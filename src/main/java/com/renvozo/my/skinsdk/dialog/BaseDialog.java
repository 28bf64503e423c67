/*
 * A Dialog whose content width is a fraction of the screen's shorter side, and whose dismiss can
 * be suspended by writing the platform's private mShowing field through reflection. Calling
 * revokeDismiss(true) arms a flag that the next dismiss() consumes.
 */
package com.renvozo.my.skinsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.my.skinsdk.util.DisplayUtil;

import java.lang.reflect.Field;

@Keep
public class BaseDialog extends Dialog {

    /** 默认弹窗宽度比例 */
    public static final float WIDTH_RATIO = 0.78f;
    /**
     * Read only by setContentView, so a new ratio applies only to content set afterwards.
     */
    private float mCurrentRatio = WIDTH_RATIO;
    private boolean mRevokeDismissed;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 收回窗体
        if (mRevokeDismissed) {
            // Disarms the flag and writes mShowing back to true once the super call has run.
            revokeDismiss(false);
        }
    }

    /**
     * 收回窗体，通过反射修改 Dialog 的 mShowing 状态变量
     */
    public void revokeDismiss(boolean dismissed) {
        mRevokeDismissed = dismissed;
        // Failures only print a stack trace, and mRevokeDismissed has already been updated even
        // then.
        try {
            final Class<?> baseDialog = getClass().getClassLoader().loadClass(Dialog.class.getName());
            final Field mShowing = baseDialog.getDeclaredField("mShowing");
            mShowing.setAccessible(true);
            mShowing.set(this, !dismissed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(View view) {
        // Example: a shorter side of 1080 px at 0.78 gives a width of 842 px, because the cast
        // truncates 842.4, and the height wraps the content.
        super.setContentView(view, new ViewGroup.LayoutParams((int) (DisplayUtil.getScreenMinSide(getContext()) * mCurrentRatio), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setCurrentRatio(float ratio) {
        mCurrentRatio = ratio;
    }
}
