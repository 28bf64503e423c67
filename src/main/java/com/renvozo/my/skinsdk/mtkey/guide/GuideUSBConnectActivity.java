/*
 * Guides the user through plugging the key in over USB, then checks it for an OTA upgrade. On
 * create it starts a looping connect animation, adds a data listener to the shared
 * UsbCameraDevice, and either asks UsbDeviceManager to connect or disconnects an existing
 * connection. NextClickListener, UsbBackClickListener and UsbQaClickListener read and write this
 * activity's package-level fields. Upgrade info is fetched through UpgradePresenter once the
 * device name is known. A null result opens the network page for request code 3; otherwise the
 * page opens the upgrade screen or finishes with RESULT_OK.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.my.skinsdk.dialog.CommonLoadingDialogHelper;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents.ReportEvents;
import com.renvozo.my.skinsdk.mtkey.bean.OTAUpgradeBin;
import com.renvozo.my.skinsdk.mtkey.result.UpgradeInfoHolder.UpgradeInfoInstance;
import com.renvozo.my.skinsdk.mtkey.upgrade.SkinDetectorUpgradeActivity;
import com.renvozo.my.skinsdk.mtkey.upgrade2.UpgradePresenter;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.repo.CommonInitConfigRepo;
import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.usb.UsbCameraDevice;
import com.renvozo.seine.usb.UsbDeviceManager;
import com.renvozo.seine.util.DisplayUtil;

@RequiresApi(api = 21)
public class GuideUSBConnectActivity extends GuideBaseActivity implements UpgradePresenter.UpgradeView {

    /**
     * Name last received from the device, also saved with SkinKeyStore.saveKeyVersion;
     * NextClickListener fetches at once only when it is non-empty.
     */
    String deviceSerial;

    /**
     * Set when next is pressed before the name has arrived; onNameReceived clears it and starts
     * the fetch.
     */
    boolean pendingConnect;

    /**
     * Plays both slide animations together after a 500 ms delay, then fades in the check mark;
     * AnimationEndListener restarts it on every end.
     */
    AnimatorSet animatorSet = new AnimatorSet();
    private ImageView padImage;
    private ImageView seineImage;

    UpgradePresenter keyConnector;
    CommonLoadingDialogHelper loadingDialog;

    private ImageView okImage;

    private Button nextButton;

    UsbDeviceManager usbManager;
    /**
     * Cleared on attach and detach and set on permission denial; NextClickListener asks for
     * permission again only while it is true.
     */
    boolean connected = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skinsdk_guide_usb_activity);
        loadingDialog = new CommonLoadingDialogHelper(this, true);

        padImage = (ImageView) findViewById(R.id.skin_guide_pad_ic);
        seineImage = (ImageView) findViewById(R.id.skin_guide_seine_ic);
        okImage = (ImageView) findViewById(R.id.skin_guide_ok_ic);
        nextButton = (Button) findViewById(R.id.skin_guide_next_btn);

        nextButton.setOnClickListener(new NextClickListener(this));

        findViewById(R.id.skin_guide_back_iv).setOnClickListener(new UsbBackClickListener(this));

        TextView qaLinkView = (TextView) findViewById(R.id.skin_guide_connect_qa_iv);
        if (!TextUtils.isEmpty(CommonInitConfigRepo.getInstance().getKeyQALink())) {
            qaLinkView.setVisibility(View.VISIBLE);
        }
        qaLinkView.setOnClickListener(new UsbQaClickListener(GuideUSBConnectActivity.this));

        // 8 dp in pixels: the pad slides from 8 dp above its rest position and the device from 8
        // dp below, both ending at 0.
        int offset = DisplayUtil.dpToPxRounded(this, 8.0F);
        ObjectAnimator padAnimator = ObjectAnimator.ofFloat(padImage, "translationY", -offset, 0);
        padAnimator.setDuration(500);
        ObjectAnimator seineAnimator = ObjectAnimator.ofFloat(seineImage, "translationY", offset, 0);
        seineAnimator.setDuration(500);

        animatorSet.playTogether(padAnimator, seineAnimator);
        animatorSet.setStartDelay(500);
        // Keyframes 0, 1, 1, 1 over 1500 ms split into three 500 ms steps, so the mark fades in
        // during the first 500 ms and stays fully visible for the last 1000 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(okImage, "alpha", 0, 1, 1, 1);
        alphaAnimator.setDuration(1500);
        animatorSet.play(alphaAnimator).after(seineAnimator);
        animatorSet.addListener(new AnimationEndListener(GuideUSBConnectActivity.this));
        animatorSet.start();

        UsbCameraDevice.instance().addDataListener(usbListener);
        usbManager = new UsbDeviceManager(this);
        usbManager.setListener(new UsbDeviceManager.UsbDeviceListener() {
            @Override
            public final void onDeviceDetached() {
                connected = false;
            }

            @Override
            public final void onPermissionDenied(UsbDevice d) {
                connected = true;
            }

            @Override
            public final void onDeviceAttached() {
                connected = false;
            }
        });

        // A device that already reports CONNECT is disconnected instead of connected again.
        if (UsbCameraDevice.instance().getConnectState() != DeviceConnection.ConnectState.CONNECT) {
            usbManager.connectDevice();
        } else {
            UsbCameraDevice.instance().disconnect();
        }

        keyConnector = new UpgradePresenter(this);
        ReportEvents.reportConnectTipsImpression(true, 2);
    }

    /**
     * Finishes with RESULT_OK when SkinKeyStore finds no upgrade package for the bin; otherwise
     * opens the upgrade screen and leaves this page open.
     */
    private void handleOtaBin(@Nullable final OTAUpgradeBin d) {
        if (!SkinKeyStore.hasUpgradeZip(d)) {
            finishWithResult();
        } else {
            SkinDetectorUpgradeActivity.start(GuideUSBConnectActivity.this);
        }
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onUpgradeLoaded(@Nullable final OTAUpgradeBin d) {
        // Runs on the UI thread because it dismisses the dialog and starts activities.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                loadingDialog.dismiss();
                // GuideWIFIActivity stores the bin it loads in the same UpgradeInfoInstance
                // holder, which onActivityResult reads back for request code 3.
                if (d == null) {
                    GuideWIFIActivity.startForResult(GuideUSBConnectActivity.this, 3);
                } else {
                    UpgradeInfoInstance.getInstance().upgradeBin = d;
                    handleOtaBin(d);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        UsbCameraDevice.instance().removeDataListener(usbListener);
        super.onDestroy();

        animatorSet.cancel();
        usbManager.release();
        loadingDialog.dismiss();
    }

    private DeviceConnection.DataListener usbListener = new DeviceConnection.DataListener() {
        @Override
        public final void onIntReceived(int i) {
        }

        @Override
        public final void onBooleanReceived(boolean b) {
        }

        @Override
        public final void onStringReceived(String s) {
        }

        @Override
        public final void onNameReceived(String s) {
            deviceSerial = s;

            SkinKeyStore.saveKeyVersion(deviceSerial);
            // The flag is cleared before fetching, so a later name callback does not start a
            // second fetch.
            if (pendingConnect) {
                pendingConnect = false;
                keyConnector.fetchUpgradeInfo();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 just finishes when SkinKeyStore no longer reports a connection and otherwise
        // finishes with RESULT_OK. Request 3 with RESULT_OK goes through handleOtaBin with the
        // stored bin, and any other result finishes with RESULT_OK. All other request codes are
        // ignored.
        switch (requestCode) {
            case 2:
                if (!SkinKeyStore.isConnected()) {
                    finish();
                    return;
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    handleOtaBin(UpgradeInfoInstance.getInstance().upgradeBin);
                    return;
                }
                break;

            default:
                return;
        }
        finishWithResult();
    }

}
