/*
 * Shows a dialog that lets the user skip the key guide. The dialog is built on the first show and
 * reused after that; dismiss drops it, so the next show builds a new one. Confirming saves the
 * skip flag, sets RESULT_OK and finishes the host activity, while cancelling only closes the
 * dialog.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.renvozo.my.skinsdk.dialog.BaseDialog;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;

public final class SkipDialogHelper {
    Activity activity;
    BaseDialog dialog;

    public SkipDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        // With no activity there is nothing to inflate into, so nothing is shown.
        if (activity == null) {
            return;
        }
        if (dialog == null) {
            dialog = new BaseDialog(activity, R.style.Skinsdk_MDDialog_Translucent);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.skinsdk_guide_skip_dialog, null);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCurrentRatio(0.82f);
            dialog.setContentView(contentView);
            contentView.findViewById(R.id.skinsdk_guide_skip_known_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    final Activity activity = SkipDialogHelper.this.activity;
                    // Skips the skip action when the host is already finishing.
                    if (activity != null && !activity.isFinishing()) {
                        AnalyticsEvents.ReportEvents.reportNoMeitukeyPopupClick(false);
                        // The skip flag is saved before the activity finishes.
                        SkinKeyStore.saveSkip(true);
                        SkipDialogHelper.this.activity.setResult(Activity.RESULT_OK);
                        SkipDialogHelper.this.activity.finish();
                    }
                }
            });
            contentView.findViewById(R.id.skinsdk_guide_skip_cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AnalyticsEvents.ReportEvents.reportNoMeitukeyPopupClick(true);
                    // Only hides the dialog; the field keeps the instance, unlike dismiss().
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
        // Logged on every show, including reshowing a reused dialog.
        SkinAnalyticsAgent.logEvent("nomeitukey_popup");
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
