/*
 * Handles taps on the help label of the connection tips page. After reporting the tap, it passes
 * the activity to the onHide callback of the component registered as WEB_REPORT when that
 * component and its callbacks exist. Otherwise it opens GuideLinkActivity with the configured QA
 * link.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.view.View;

import com.renvozo.my.skinsdk.arch.component.ActivityLifecycleProvider;
import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents.ReportEvents;

final class QaLinkClickListener implements View.OnClickListener {
    final GuideConnectMainActivity activity;

    QaLinkClickListener(GuideConnectMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (QuickerClickHelper.isProcessing(500L)) {
            return;
        }

        ReportEvents.reportFaqClick();
        ComponentRegistry registry = ComponentRegistry.getInstance();
        ActivityLifecycleProvider page = (ActivityLifecycleProvider) registry.get("WEB_REPORT");
        // If either the component or its callbacks is null, the tap falls through to
        // GuideLinkActivity.
        if (page != null) {
            ActivityLifecycleProvider.LifecycleCallbacks callbacks = page.getCallbacks();
            if (callbacks != null) {
                callbacks.onHide(activity);
                return;
            }
        }

        GuideLinkActivity.start(activity);
    }
}
