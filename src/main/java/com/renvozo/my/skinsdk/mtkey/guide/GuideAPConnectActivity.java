/*
 * Binds to MTSeineAPConnectService, asks it to connect to the key, and turns the service's
 * callbacks into UI changes and an upgrade lookup. A non-empty version message from the service is
 * saved and triggers UpgradePresenter.requestUpgrade; an empty one restarts scanning. A null
 * upgrade result sends the user to Guide4GActivity with request code 3, whose OK result brings the
 * bin back through UpgradeInfoHolder. A bin with a zip URL starts SkinDetectorUpgradeActivity and
 * unbinds early; any other bin finishes with RESULT_OK.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents;
import com.renvozo.my.skinsdk.mtkey.base.connect.ConnectCallback;
import com.renvozo.my.skinsdk.mtkey.base.connect.IConnectBinder;
import com.renvozo.my.skinsdk.mtkey.base.connect.MTSeineAPConnectService;
import com.renvozo.my.skinsdk.mtkey.bean.OTAUpgradeBin;
import com.renvozo.my.skinsdk.mtkey.result.UpgradeInfoHolder;
import com.renvozo.my.skinsdk.mtkey.upgrade.SkinDetectorUpgradeActivity;
import com.renvozo.my.skinsdk.mtkey.upgrade2.UpgradePresenter;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.mtkey.widget.player.VideoTextureController;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;
import com.renvozo.my.skinsdk.util.toast.ToastUtils;

public class GuideAPConnectActivity extends GuideBaseActivity implements UpgradePresenter.UpgradeView {

    /**
     * Package-private so NoMeitukeyClickListener can show it; it is created in the constructor and
     * dismissed in onDestroy.
     */
    SkipDialogHelper guideFlow;

    public GuideAPConnectActivity() {
        guideFlow = new SkipDialogHelper(this);
    }

    private VideoTextureController loadingView;
    private ViewGroup connectingGroup;
    private ViewGroup failGroup;

    private IConnectBinder apService;
    private String keyVersion;

    private UpgradePresenter connectWatcher;

    /**
     * Both methods hop to the UI thread with runOnUiThread before touching views or fields.
     */
    private ConnectCallback apCallback = new ConnectCallback.Stub() {
        @Override
        public final void onMessage(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    keyVersion = message;
                    // saveKeyVersion ignores null, so only a non-null message overwrites the
                    // stored version.
                    SkinKeyStore.saveKeyVersion(keyVersion);

                    // TextUtils.isEmpty treats null and empty alike: having no version means
                    // scanning again rather than asking for an upgrade.
                    if(TextUtils.isEmpty(keyVersion)) {
                        try {
                            apService.startScan();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {
                        connectWatcher.requestUpgrade();
                    }
                }
            });
        }

        @Override
        public final void onStateChanged(final boolean connected) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    String event;
                    if(connected) {
                        ToastUtils.showToastByResId(R.string.skin_guide_ap_connect_success);
                        event = "connection_succeeded";
                    } else {
                        // Only the failure case changes views; success just shows a toast.
                        connectingGroup.setVisibility(View.GONE);
                        failGroup.setVisibility(View.VISIBLE);
                        event = "connection_failed";
                    }
                    SkinAnalyticsAgent.logEvent(event);

                }
            });

        }
    };

    /**
     * Nulled by handleUpgradeBin after unbinding, which tells onDestroy not to unbind a second
     * time.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            apService = IConnectBinder.Stub.asInterface(service);
            try {
                // The callback is set before connect() so that results of the connection attempt
                // can reach apCallback.
                apService.setCallback(apCallback);
                apService.connect();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            try {
                apService.unregisterCallback();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    private void handleUpgradeBin(@Nullable OTAUpgradeBin upgradeBin) {
        // hasUpgradeZip is false for a null bin or an empty zip URL; in both cases the guide ends
        // with RESULT_OK.
        if(!SkinKeyStore.hasUpgradeZip(upgradeBin)) {
            finishWithResult();
        } else {
            SkinDetectorUpgradeActivity.start(this);
            // The activity itself stays open while the upgrade screen runs.
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    @Override
    final public void onUpgradeLoaded(@Nullable final OTAUpgradeBin upgradeBin) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if(upgradeBin == null) {
                    // Request code 3 is matched in onActivityResult, which continues with the bin
                    // Guide4GActivity left in UpgradeInfoHolder.
                    Guide4GActivity.launchForResult(GuideAPConnectActivity.this, 3);
                } else {
                    UpgradeInfoHolder.UpgradeInfoInstance.getInstance().upgradeBin = upgradeBin;
                    handleUpgradeBin(upgradeBin);
                }
            }
        });
    }

    private void finishWithResult() {

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 2, the activity finishes without a result if the provider no longer
        // reports a connection, and otherwise finishes with RESULT_OK. The superclass call above
        // already handles code 1.
        if(requestCode == 2) {
            if(!SkinKeyStore.isConnectedFromProvider()) {
                finish();
                return;
            }
        } else {
            // Codes other than 2 and 3, including 1, stop here.
            if(requestCode != 3) {
                return;
            }
            // With RESULT_OK the bin is taken from UpgradeInfoHolder; any other result code for 3
            // falls through to finishWithResult and still reports RESULT_OK.
            if(resultCode == Activity.RESULT_OK) {
                UpgradeInfoHolder instance = UpgradeInfoHolder.UpgradeInfoInstance.getInstance();
                handleUpgradeBin(instance.upgradeBin);

                return;
            }
        }
        finishWithResult();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skinsdk_guide_ap_connect_activity);
        findViewById(R.id.skin_guide_back_iv).setOnClickListener(new BackClickListener(this));

        TextureView view = (TextureView) findViewById(R.id.skin_guide_ap_connect_loading_iv);
        loadingView = new VideoTextureController(view, "skinsdk_key_connect_loading.mp4");

        connectingGroup = (ViewGroup) findViewById(R.id.skin_guide_ap_connect_group);
        failGroup = (ViewGroup) findViewById(R.id.skin_guide_ap_connect_fail_group);

        findViewById(R.id.skin_guide_connect_next_btn).setOnClickListener(new ReconnectClickListener(this));

        TextView QATv = (TextView) findViewById(R.id.skin_guide_connect_qa_iv);
        // The FAQ entry is shown only when the config repo has a key Q&A link, but its listener is
        // attached either way.
        if (!TextUtils.isEmpty(CommonInitConfigRepo.getInstance().getKeyQALink())) {
            QATv.setVisibility(View.VISIBLE);
        }
        QATv.setOnClickListener(new QaClickListener(this));
        findViewById(R.id.skin_guide_cancel_tv).setOnClickListener(new NoMeitukeyClickListener(this));

        // BIND_AUTO_CREATE starts the service if needed; onServiceConnected then registers the
        // callback and connects.
        bindService(new Intent(this, MTSeineAPConnectService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // Must exist before onMessage runs, since that handler calls requestUpgrade on it.
        connectWatcher = new UpgradePresenter(this);

        // Reports the guide impression as WiFi (usb false) at step 3.
        AnalyticsEvents.ReportEvents.reportConnectTipsImpression(false, 3);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(serviceConnection != null) {
            unbindService(serviceConnection);
        }
        guideFlow.dismiss();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The loading video plays only while the activity is in the foreground.
        loadingView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingView.play();
    }

}
