/*
 * Asks the user to turn on networking, then fetches upgrade info for the key and hands it back to
 * the caller. It reuses the generic guide layout, filling in the title, message, button text and
 * image, and shows a cancel label that opens a skip dialog. Next only shows a toast when offline.
 * With the key on USB it shows loading and fetches through UpgradePresenter; otherwise it opens
 * the connection tips page again. A loaded bin is stored in UpgradeInfoInstance and the page
 * finishes with RESULT_OK, which GuideUSBConnectActivity handles for request code 3.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents.ReportEvents;
import com.renvozo.my.skinsdk.mtkey.bean.OTAUpgradeBin;
import com.renvozo.my.skinsdk.mtkey.result.UpgradeInfoHolder.UpgradeInfoInstance;
import com.renvozo.my.skinsdk.mtkey.upgrade2.UpgradePresenter;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.util.NetworkUtil;
import com.renvozo.my.skinsdk.util.toast.ToastUtils;

public class GuideWIFIActivity extends GuideBaseActivity implements View.OnClickListener, UpgradePresenter.UpgradeView {

    private UpgradePresenter keyConnector;

    /**
     * Skip dialog shown by WifiCancelClickListener and dismissed in onDestroy.
     */
    SkipDialogHelper guideHelper = new SkipDialogHelper(this);

    /**
     * This page sets RESULT_OK only after it has stored a non-null bin in UpgradeInfoInstance.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(
                new Intent(activity, GuideWIFIActivity.class),
                requestCode
        );
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skinsdk_key_guide_base_activity);

        findViewById(R.id.skin_guide_back_iv).setOnClickListener(this);

        TextView titleView = (TextView) findViewById(R.id.skin_guide_title_tv);
        titleView.setText(MYSkin.getContext().getResources().getString(R.string.skin_guide_open_network));

        TextView messageView = (TextView) findViewById(R.id.skin_guide_message_tv);
        messageView.setText(MYSkin.getContext().getResources().getString(R.string.skin_guide_wifi_message));
        Button nextButton = (Button) findViewById(R.id.skin_guide_next_btn);
        nextButton.setText(MYSkin.getContext().getResources().getString(R.string.skin_guide_4g_next));

        nextButton.setOnClickListener(this);

        ImageView imageView = (ImageView) findViewById(R.id.skin_guide_content_ic);
        imageView.setImageResource(R.drawable.skinsdk_guide_wifi_ic);

        TextView cancelTv = (TextView) findViewById(R.id.skin_guide_cancel_tv);
        cancelTv.setVisibility(View.VISIBLE);
        cancelTv.setOnClickListener(new WifiCancelClickListener(GuideWIFIActivity.this));

        // The skip flag is reset to false each time this page is created.
        SkinKeyStore.saveSkip(false);

        keyConnector = new UpgradePresenter(this);
    }

    @Override
    public final void onUpgradeLoaded(@Nullable final OTAUpgradeBin d) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                hideLoading();
                // A null result keeps the page open and repeats the network hint, so the user can
                // press next again.
                if (d == null) {
                    ToastUtils.showToastByResId(R.string.skin_guide_wifi_message);
                    return;
                }

                UpgradeInfoInstance.getInstance().upgradeBin = d;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (QuickerClickHelper.isProcessing(500L)) {
            return;
        }

        if (v.getId() == R.id.skin_guide_back_iv) {
            finish();
        } else if (v.getId() == R.id.skin_guide_next_btn) {
            ReportEvents.reportWebClick(false);
            // The click is reported before the network check, so taps made while offline are still
            // counted.
            if (!NetworkUtil.isNetworkConnected(MYSkin.getContext())) {
                ToastUtils.showToastByResId(R.string.skin_guide_wifi_message);
                return;
            }
            // Without a USB connection the user is sent to the connection tips page instead of
            // fetching.
            boolean usbConnected = SkinKeyStore.isUsbConnected();
            if (usbConnected) {
                showLoading();
                keyConnector.fetchUpgradeInfo();
            } else {
                GuideBaseActivity.startGuide(this, GuideConnectMainActivity.class);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        guideHelper.dismiss();
    }
}
