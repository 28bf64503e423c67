/*
 * Click handler that closes the dialog held by a CameraDialogHolder; holder.dialog must be set
 * before any click arrives.
 */
package com.renvozo.my.skinsdk.camera;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    final CameraDialogHolder holder;

    public DismissClickListener(CameraDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.dialog.dismiss();
    }
}
