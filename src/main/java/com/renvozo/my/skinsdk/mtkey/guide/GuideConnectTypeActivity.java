/*
 * Lets the user pick USB or WiFi as the way to connect the key. Either choice reports the click,
 * saves the choice as SkinKeyStore's USB flag (true for USB, false for WiFi), and then opens
 * GuideConnectMainActivity, which reads that flag to pick its next page. An impression event is
 * logged when the page is created.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents.ReportEvents;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;

/**
 * 连接类型选择页
 *
 */

public class GuideConnectTypeActivity extends GuideBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skinsdk_key_guide_type_activity);

        findViewById(R.id.skin_guide_back_iv).setOnClickListener(this);
        findViewById(R.id.skin_guide_usb_btn).setOnClickListener(this);
        findViewById(R.id.skin_guide_wifi_btn).setOnClickListener(this);

        SkinAnalyticsAgent.logEvent("connect_type_imp");
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while QuickerClickHelper.isProcessing(500L) reports true.
        if (QuickerClickHelper.isProcessing(500L)) {
            return;
        }

        if (v.getId() == R.id.skin_guide_back_iv) {
            finish();
        } else if (v.getId() == R.id.skin_guide_usb_btn) {
            ReportEvents.reportConnectTypeClick(true);
            // The flag is saved before startGuide because the next page reads it in its onCreate
            // and again in onClick.
            SkinKeyStore.saveUsbConnect(true);
            GuideBaseActivity.startGuide(this, GuideConnectMainActivity.class);
        } else if (v.getId() == R.id.skin_guide_wifi_btn) {
            ReportEvents.reportConnectTypeClick(false);
            SkinKeyStore.saveUsbConnect(false);
            GuideBaseActivity.startGuide(this, GuideConnectMainActivity.class);
        }
    }
}
