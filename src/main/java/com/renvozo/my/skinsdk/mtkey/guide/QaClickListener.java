package com.renvozo.my.skinsdk.mtkey.guide;

import android.view.View;

import com.renvozo.my.skinsdk.arch.component.ActivityLifecycleProvider;
import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents;
import com.renvozo.my.skinsdk.core.ComponentRegistry;

/**
 * Opens the FAQ through the WEB_REPORT component's callbacks (onHide opens its key Q&A page) when
 * one is registered. Otherwise it opens GuideLinkActivity.
 */
final class QaClickListener implements View.OnClickListener {
    private final GuideAPConnectActivity activity;

    QaClickListener(GuideAPConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (QuickerClickHelper.isProcessing(500)) {
            return;
        }

        AnalyticsEvents.ReportEvents.reportFaqClick();

        ActivityLifecycleProvider webReporter = (ActivityLifecycleProvider) ComponentRegistry.getInstance().getComponent("WEB_REPORT");
        // Either a missing component or null callbacks fall back to GuideLinkActivity.
        if(webReporter != null) {
            ActivityLifecycleProvider.LifecycleCallbacks repoter = webReporter.getCallbacks();
            if(repoter != null) {
                repoter.onHide(activity);
                return;
            }
        }

        GuideLinkActivity.start(activity);
    }
}
