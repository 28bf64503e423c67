/*
 * Routes a dialog cancel to HomeDialogHolder's action listener as onDismissed, the same callback
 * the close icon fires; with no listener the cancel is ignored.
 */
package com.renvozo.my.skinsdk.camera;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    final HomeDialogHolder holder;

    public CancelListener(HomeDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (holder.actionListener != null) {
            holder.actionListener.onDismissed();
        }
    }
}
