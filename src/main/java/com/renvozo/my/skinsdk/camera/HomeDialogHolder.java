/*
 * Holds the home dialog's state and routes its clicks to a HomeActionListener: the start button,
 * skin manager text and close icon map to onStartClicked, onSkinManagerClicked and onDismissed.
 * One clickListener instance can serve all three views because it dispatches by view id.
 */
package com.renvozo.my.skinsdk.camera;

import android.content.Context;
import android.view.View;

import com.renvozo.my.skinsdk.core.R;
import com.renvozo.my.skinsdk.dialog.BaseDialog;

public final class HomeDialogHolder {
    public Context context;
    public BaseDialog dialog;
    public boolean hasReported;
    /**
     * Package-private so CancelListener can reach it; it may be null, and every use checks for
     * that.
     */
    HomeActionListener actionListener;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // Clicks on views with any other id are ignored.
            int id = v.getId();
            if (id == R.id.skinsdk_home_start_btn) {
                if (actionListener != null) {
                    actionListener.onStartClicked();
                }
            } else if (id == R.id.skinsdk_home_skin_manager_tv) {
                if (actionListener != null) {
                    actionListener.onSkinManagerClicked();
                }
            } else if (id == R.id.skinsdk_home_close_iv && actionListener != null) {
                actionListener.onDismissed();
            }

        }
    };

    public HomeDialogHolder(Context context, HomeActionListener actionListener, boolean hasReported) {
        this.context = context;
        this.actionListener = actionListener;
        this.hasReported = hasReported;
    }

    public final void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            // Nulling after dismiss makes repeated calls do nothing.
            this.dialog = null;
        }

    }

    public interface HomeActionListener {
        void onStartClicked();

        void onSkinManagerClicked();

        void onDismissed();
    }
}
