package com.renvozo.my.skinsdk.mtkey.guide;

import android.view.View;

import com.renvozo.my.skinsdk.arch.component.ActivityLifecycleProvider;
import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents;

/**
 * Opens the key FAQ. It prefers the callbacks of the "WEB_REPORT" module (onHide opens its key Q&A
 * page) and falls back to GuideLinkActivity.
 */
final class GuideWifiSettingClickListener implements View.OnClickListener {

    final GuideWIFISettingActivity guideActivity;

    GuideWifiSettingClickListener(GuideWIFISettingActivity guideActivity) {
        this.guideActivity = guideActivity;
    }

    @Override
    public final void onClick(View v) {
        if (QuickerClickHelper.isProcessing(500L)) {
            return;
        }
        AnalyticsEvents.ReportEvents.reportFaqClick();
        // The module or its callbacks may be null. Either one missing falls through to the built-in
        // page.
        ActivityLifecycleProvider report = (ActivityLifecycleProvider) ComponentRegistry.getInstance().getComponent("WEB_REPORT");
        if (report != null) {
            ActivityLifecycleProvider.LifecycleCallbacks openHelper = report.getCallbacks();
            if (openHelper != null) {
                openHelper.onHide(guideActivity);
                return;
            }
        }
        // Fall back to the built-in link page
        GuideLinkActivity.start(guideActivity);
    }
}
