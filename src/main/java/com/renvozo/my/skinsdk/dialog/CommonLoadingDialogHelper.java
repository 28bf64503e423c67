/*
 * Lazily builds one translucent, non-cancelable loading dialog on the first show() and reuses it
 * afterwards; dismiss() does nothing until then.
 */
package com.renvozo.my.skinsdk.dialog;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;

import com.renvozo.my.skinsdk.core.R;

@Keep
public class CommonLoadingDialogHelper {

    /**
     * Applied only when the dialog is first built, where it hides the loading text view.
     */
    private boolean mTextGone;
    private BaseDialog mLoadingDialog;
    private Context mContext;

    public CommonLoadingDialogHelper(Context context) {
        mContext = context;
    }

    public CommonLoadingDialogHelper(Context context, boolean textGone) {
        mContext = context;
        mTextGone = textGone;
    }

    public void dismiss() {
        DialogDismissWrapper.dismiss(mLoadingDialog);
    }

    public void show() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new BaseDialog(mContext, R.style.Skinsdk_MDDialog_Translucent);
            final View view = LayoutInflater.from(mContext).inflate(R.layout.skinsdk_common_loading_layout, null);
            if (mTextGone) {
                View tv = view.findViewById(R.id.skinsdk_loading_tv);
                tv.setVisibility(View.GONE);
            }
            // The back key and outside touches cannot close it, so only dismiss() does.
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            // Goes through BaseDialog.setContentView, so the width follows that dialog's default
            // ratio.
            mLoadingDialog.setContentView(view);
        }
        mLoadingDialog.show();
    }
}
