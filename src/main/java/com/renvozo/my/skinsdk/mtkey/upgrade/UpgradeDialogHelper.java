/*
 * Holds the state of the upgrade confirmation dialog, while UpgradeIntroduceFragment builds the
 * dialog, stores it in the dialog field and attaches the two click listeners below. Confirming
 * forwards to ConfirmListener, and cancelling dismisses the dialog.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade;

import android.content.Context;
import android.view.View;

import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.dialog.BaseDialog;

/**
 * Helper class for upgrade confirmation dialog
 */
public final class UpgradeDialogHelper {
    /**
     * Null until the first upgrade-button click; the introduction fragment dismisses and clears it
     * when its view is destroyed.
     */
    BaseDialog dialog;
    Context context;
    ConfirmListener listener;

    public UpgradeDialogHelper(Context context, ConfirmListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Confirmation callback
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    static final class KnownClickListener implements View.OnClickListener {
        final UpgradeDialogHelper helper;

        KnownClickListener(UpgradeDialogHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while QuickerClickHelper.isProcessing() is true. The dialog is left
            // open here; it closes when the fragment's view is destroyed after the host swaps
            // fragments.
            if (QuickerClickHelper.isProcessing()) {
                return;
            }
            if (helper.listener != null) {
                helper.listener.onConfirm();
            }
        }
    }

    static final class CancelClickListener implements View.OnClickListener {
        final UpgradeDialogHelper helper;

        CancelClickListener(UpgradeDialogHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onClick(View v) {
            helper.dialog.dismiss();
        }
    }
}
