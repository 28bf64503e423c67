/*
 * Logs connection_failed_clk with button no_meitukey, the same event name AnalyticsEvents uses for
 * the FAQ click, then shows the AP connect activity's skip dialog. Rapid repeat clicks are dropped
 * by QuickerClickHelper.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.view.View;

import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

final class NoMeitukeyClickListener implements View.OnClickListener {
    private final GuideAPConnectActivity activity;
    NoMeitukeyClickListener(GuideAPConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (QuickerClickHelper.isProcessing(500)) {
            return;
        }

        Map<String, String> params = new HashMap<>(6);
        params.put("button", "no_meitukey");
        SkinAnalyticsAgent.logEvent("connection_failed_clk", params);


        activity.guideFlow.show();
    }
}
