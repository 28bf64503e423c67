/*
 * Hosts the firmware upgrade flow in one content container, swapping an introduction fragment for
 * a progress fragment and back. The introduction fragment calls onUpgradeRequested, which locks
 * navigation by setting upgrading and hiding the back button. The progress fragment calls onResult
 * to unlock navigation and onRetry to return to the introduction. Both fragments are created once
 * and cached in fields, so later swaps reuse the same instances. Impression, click and result
 * events are logged through SkinAnalyticsAgent.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.guide.GuideBaseActivity;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;

/**
 * Upgrade page for meitu key upgrade logic
 */
public class SkinDetectorUpgradeActivity extends GuideBaseActivity implements UpgradeIntroduceFragment.UpgradeIntroduceListener, UpgradeProgressFragment.UpgradeResultListener {
    private ImageView backButton;

    /**
     * Whether in upgrading state
     */
    private boolean upgrading = false;
    private UpgradeIntroduceFragment introduceFragment;
    private UpgradeProgressFragment upgradeFragment;

    /**
     * Start activity
     *
     * @param context caller
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, SkinDetectorUpgradeActivity.class);
        // Started for a result with request code 2, so the calling activity can recognise the
        // return in onActivityResult.
        context.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skinsdk_detector_upgrade_activity);
        backButton = (ImageView) findViewById(R.id.skin_guide_back_iv);
        backButton.setOnClickListener(new CloseClickListener(this));
        ((TextView) findViewById(R.id.skin_guide_title_tv)).setText(MYSkin.getContext().getResources().getString(R.string.skin_upgrade));
        // The introduction comes first; the progress fragment only appears after the user confirms
        // in the introduction's dialog.
        showIntroduceFragment();
        SkinAnalyticsAgent.logEvent("meitukey_upgrade_imp");
    }

    private void showIntroduceFragment() {
        if (null == introduceFragment) {
            introduceFragment = new UpgradeIntroduceFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment holds the container, so only one of the two fragments
        // is attached at a time; no back-stack entry is added, so back leaves the activity instead
        // of returning to the previous fragment.
        transaction.replace(R.id.skin_detector_upgrade_content_rl, introduceFragment, UpgradeIntroduceFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public final void onUpgradeRequested() {
        upgrading = true;
        // The hidden button and the upgrading flag together block both ways out while the device
        // is being upgraded.
        backButton.setVisibility(View.GONE);
        if (null == upgradeFragment) {
            upgradeFragment = new UpgradeProgressFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.skin_detector_upgrade_content_rl, upgradeFragment, UpgradeProgressFragment.class.getSimpleName());
        transaction.commit();
        SkinAnalyticsAgent.logEvent("meitukey_upgrade_clk");
    }

    @Override
    public final void onResult(boolean success) {
        // Called for both outcomes, so navigation is restored whether the upgrade succeeded or
        // failed.
        upgrading = false;
        backButton.setVisibility(View.VISIBLE);
        SkinAnalyticsAgent.logEvent(success ? "upgrade_completed" : "upgrade_failed");
    }

    @Override
    public final void onRetry() {
        // Reuses the cached introduction fragment, so the user must confirm the dialog again
        // before another attempt.
        showIntroduceFragment();
    }

    @Override
    public void onBackPressed() {
        if (upgrading) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Back button click event
     */
    static final class CloseClickListener implements View.OnClickListener {
        /**
         * Finishes the activity directly without checking upgrading; the button is hidden during
         * an upgrade, so it cannot be tapped then.
         */
        final SkinDetectorUpgradeActivity activity;

        CloseClickListener(SkinDetectorUpgradeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
