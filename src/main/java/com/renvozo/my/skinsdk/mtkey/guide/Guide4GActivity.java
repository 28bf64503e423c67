/*
 * Screen that asks the user to turn on mobile data before continuing the key guide. The next
 * button first checks mobile data. If the provider reports a connected key, it requests upgrade
 * info through UpgradePresenter; otherwise it starts the connection-type guide with request code
 * 1. The presenter answers through onUpgradeLoaded, which stores a non-null bin in
 * UpgradeInfoHolder and finishes with RESULT_OK, so the caller reads the bin from that holder. The
 * cancel text shows the shared skip dialog held in guideFlow.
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
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents;
import com.renvozo.my.skinsdk.mtkey.bean.OTAUpgradeBin;
import com.renvozo.my.skinsdk.mtkey.net.MobileDataChecker;
import com.renvozo.my.skinsdk.mtkey.result.UpgradeInfoHolder;
import com.renvozo.my.skinsdk.mtkey.upgrade2.UpgradePresenter;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.util.toast.ToastUtils;

public class Guide4GActivity extends GuideBaseActivity implements View.OnClickListener, UpgradePresenter.UpgradeView {

    /**
     * Callers pick the request code; GuideAPConnectActivity uses 3 and reads the result in its
     * onActivityResult.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, Guide4GActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Package-private so CancelClickListener can show it; it is created in the constructor, before
     * onCreate, and dismissed in onDestroy.
     */
    SkipDialogHelper guideFlow;
    private UpgradePresenter connectWatcher;

    public Guide4GActivity() {
        guideFlow = new SkipDialogHelper(this);
    }

    @Override
    final public void onUpgradeLoaded(@Nullable final OTAUpgradeBin upgradeBin) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Closes the dialog opened by the next button before deciding, so a null result
                // leaves the screen usable with a toast.
                hideLoading();

                if(upgradeBin == null) {
                    ToastUtils.showToastByResId(R.string.skin_guide_4g_message);
                    return;
                }

                UpgradeInfoHolder.UpgradeInfoInstance.getInstance().upgradeBin = upgradeBin;
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (QuickerClickHelper.isProcessing(500)) {
            return;
        }

        if(v.getId() == R.id.skin_guide_back_iv) {
            finish();
        } else if(v.getId() == R.id.skin_guide_next_btn) {
            // Logged before the mobile data check, so the click counts even when the toast stops
            // the flow.
            AnalyticsEvents.ReportEvents.reportWebClick(true);

            if(!MobileDataChecker.isMobileDataEnabled(MYSkin.getContext())) {
                ToastUtils.showToastByResId(R.string.skin_guide_4g_message);
                return;
            }

            if(SkinKeyStore.isConnectedFromProvider()) {
                // The loading dialog stays up until onUpgradeLoaded hides it.
                showLoading();
                connectWatcher.requestUpgrade();
            } else {
                //启动连接方式选择界面
                GuideBaseActivity.startGuide(this, GuideConnectTypeActivity.class);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skinsdk_key_guide_base_activity);
        findViewById(R.id.skin_guide_back_iv).setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.skin_guide_title_tv);
        title.setText(MYSkin.getContext().getResources().getString(R.string.skin_guide_open_network));

        TextView message = (TextView) findViewById(R.id.skin_guide_message_tv);
        message.setText(MYSkin.getContext().getResources().getString(R.string.skin_guide_4g_message));

        Button next = (Button) findViewById(R.id.skin_guide_next_btn);
        next.setText(MYSkin.getContext().getResources().getString(R.string.skin_guide_4g_next));
        next.setOnClickListener(this);

        ImageView content = (ImageView) findViewById(R.id.skin_guide_content_ic);
        content.setImageResource(R.drawable.skinsdk_guide_4g_ic);

        TextView cancelTv = (TextView) findViewById(R.id.skin_guide_cancel_tv);
        cancelTv.setVisibility(View.VISIBLE);
        cancelTv.setOnClickListener(new CancelClickListener(this));

        // Clears the skip flag each time this screen is created.
        SkinKeyStore.saveSkip(false);

        // The presenter exists only after onCreate; the next button relies on it.
        connectWatcher = new UpgradePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        guideFlow.dismiss();
    }

}
