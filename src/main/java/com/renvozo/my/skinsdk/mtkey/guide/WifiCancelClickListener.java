/*
 * Handles the cancel label on the network page by reporting the tap and showing the activity's
 * skip dialog, which leaves the page open.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.view.View;

import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents.ReportEvents;

final class WifiCancelClickListener implements View.OnClickListener {
    final GuideWIFIActivity activity;

    WifiCancelClickListener(GuideWIFIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ReportEvents.reportNoMeitukeyClick(false);
        activity.guideHelper.show();
    }
}
