/*
 * Logs connection_failed_clk with button reconnect and finishes the AP connect activity; it does
 * not filter repeat clicks through QuickerClickHelper.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.view.View;

import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

final class ReconnectClickListener implements View.OnClickListener {
    private final GuideAPConnectActivity activity;

    ReconnectClickListener(GuideAPConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Map<String, String> params = new HashMap<>(6);
        params.put("button", "reconnect");
        SkinAnalyticsAgent.logEvent("connection_failed_clk", params);

        activity.finish();
    }
}
