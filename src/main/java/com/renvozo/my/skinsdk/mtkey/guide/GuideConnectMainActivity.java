/*
 * Shows the connection tips page and routes its next button by the connection type stored in
 * SkinKeyStore: true opens the USB guide, false opens the WiFi settings guide. Back closes the
 * page. The help label is made visible only when a QA link is configured, and its taps go to
 * QaLinkClickListener. Both the impression and the next click are reported with the stored type
 * and the value 1.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents.ReportEvents;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;

/**
 * 连接引导页，按所选连接方式进入 USB 或 WiFi 引导
 *
 */

public class GuideConnectMainActivity extends GuideBaseActivity implements View.OnClickListener {

    @Override
    @RequiresApi(api = 21)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skinsdk_key_guide_connect_main_activity);

        findViewById(R.id.skin_guide_next_btn).setOnClickListener(this);
        findViewById(R.id.skin_guide_back_iv).setOnClickListener(this);

        TextView qaLinkView = (TextView) findViewById(R.id.skin_guide_connect_qa_iv);
        // Visibility is only ever raised to VISIBLE here, never lowered, so the label's state for
        // an empty link comes from the layout.
        if (!TextUtils.isEmpty(CommonInitConfigRepo.getInstance().getKeyQALink())) {
            qaLinkView.setVisibility(View.VISIBLE);
        }
        qaLinkView.setOnClickListener(new QaLinkClickListener(GuideConnectMainActivity.this));
        ReportEvents.reportConnectTipsImpression(SkinKeyStore.getUsbConnect(), 1);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while QuickerClickHelper.isProcessing(500L) reports true.
        if (QuickerClickHelper.isProcessing(500L)) {
            return;
        }

        if (v.getId() == R.id.skin_guide_back_iv) {
            finish();
        } else if (v.getId() == R.id.skin_guide_next_btn) {
            // GuideConnectTypeActivity writes this flag before opening the page; it is read once
            // for the report and once for routing.
            ReportEvents.reportConnectTipsClick(SkinKeyStore.getUsbConnect(), 1);
            boolean usbConnect = SkinKeyStore.getUsbConnect();
            if (usbConnect) {
                GuideBaseActivity.startGuide(this, GuideUSBConnectActivity.class);
            } else {
                GuideBaseActivity.startGuide(this, GuideWIFISettingActivity.class);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
