package com.renvozo.my.skinsdk.mtkey.guide;

import android.view.View;

import com.renvozo.my.skinsdk.arch.component.WebReportComponent;
import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents;

/**
 * Opens the key FAQ. It prefers the link handler of the "WEB_REPORT" module and falls back to
 * GuideLinkActivity.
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
        // The module or its handler may be null. Either one missing falls through to the built-in
        // page.
        WebReportComponent report = (WebReportComponent) ComponentRegistry.getInstance().getComponent("WEB_REPORT");
        if (report != null) {
            WebReportComponent.LinkHandler openHelper = report.getLinkHandler();
            if (openHelper != null) {
                openHelper.openKeyQA(guideActivity);
                return;
            }
        }
        // Fall back to the built-in link page
        GuideLinkActivity.start(guideActivity);
    }
}
