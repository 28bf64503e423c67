/*
 * Click handler for the camera permission dialog button; it finishes the holder's activity unless
 * that activity is null or already finishing, so repeated clicks call finish only once.
 */
package com.renvozo.my.skinsdk.camera;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    final PermissionDialogHolder holder;

    public FinishClickListener(PermissionDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (holder.activity != null && !holder.activity.isFinishing()) {
            holder.activity.finish();
        }
    }
}
