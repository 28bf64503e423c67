/*
 * Closes the AP connection activity on click, ignoring a click while
 * QuickerClickHelper.isProcessing(500) reports a recent one still in progress.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.view.View;

import com.renvozo.my.skinsdk.common.QuickerClickHelper;

final class BackClickListener implements View.OnClickListener {
    private final GuideAPConnectActivity activity;

    BackClickListener(GuideAPConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (QuickerClickHelper.isProcessing(500)) {
            return;
        }

        activity.finish();
    }
}
