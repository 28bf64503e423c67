/*
 * Base for the guide screens. It starts a child guide with request code 1, and finishes with
 * RESULT_OK when that child returns RESULT_OK, so success passes up the chain. It also offers a
 * lazily built loading dialog.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.renvozo.my.skinsdk.dialog.BaseDialog;
import com.renvozo.my.skinsdk.mtkey.R;

public class GuideBaseActivity extends FragmentActivity {
    public static void startGuide(Activity activity, Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivityForResult(intent, 1);
    }
    private BaseDialog dialog;

    final public void showLoading() {
        // The dialog is built once and reused; it cannot be cancelled by back or an outside touch,
        // so only hideLoading closes it.
        if(dialog == null) {
            dialog = new BaseDialog(this, R.style.Skinsdk_MDDialog_Translucent);
            LayoutInflater inflater = LayoutInflater.from(this);
            int resource = R.layout.skinsdk_common_loading_layout;
            View inflate = inflater.inflate(resource, null);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(inflate);
        }

        dialog.show();
    }

    final public void hideLoading() {
        // Does nothing if showLoading was never called.
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results are left to subclasses.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
