/*
 * On a click of Guide4GActivity's cancel text, logs the no-Meitukey web click with sim set to true
 * and then shows that activity's skip dialog helper.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.view.View;

import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents;

final class CancelClickListener implements View.OnClickListener {
    private final Guide4GActivity activity;

    CancelClickListener(Guide4GActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsEvents.ReportEvents.reportNoMeitukeyClick(true);
        activity.guideFlow.show();
    }
}
