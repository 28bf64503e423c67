/*
 * Downloads an upgrade package and drives the firmware upgrade, showing progress and then a result
 * screen. onCreate reads the upgrade info from UpgradeInfoHolder and picks a USB or a service
 * handler, which reports back through the HandlerCallback methods. onViewCreated checks the info
 * and the connection, then downloads the package through the registered network component.
 * DownloadCallback posts each event through UiDispatcher, maps download progress onto the first
 * third of the bar and, on success, sends the handler a command built from the firmware code. The
 * finished flag decides whether onStopped shows the failure screen and what the confirm button
 * does, and outcomes reach the host through UpgradeResultListener.
 */
package com.renvozo.my.skinsdk.mtkey.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.arch.component.NetWorkComponent;
import com.renvozo.my.skinsdk.common.BaseFragment;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.bean.OTAUpgradeBin;
import com.renvozo.my.skinsdk.mtkey.result.UpgradeInfoHolder;
import com.renvozo.my.skinsdk.mtkey.upgrade2.HandlerCallback;
import com.renvozo.my.skinsdk.mtkey.upgrade2.ServiceHandler;
import com.renvozo.my.skinsdk.mtkey.upgrade2.UpgradeServiceHandler;
import com.renvozo.my.skinsdk.mtkey.upgrade2.UsbUpgradeHandler;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.util.FirmwareCodec;
import com.renvozo.my.skinsdk.util.toast.ToastUtils;
import com.renvozo.seine.usb.dispatch.UiDispatcher;

import java.io.File;

/**
 * Fragment for upgrade logic
 */
public class UpgradeProgressFragment extends BaseFragment implements HandlerCallback {
    private ProgressBar progressBar;
    private TextView progressText;
    private FrameLayout progressContainer;
    private TextView resultText;
    private TextView tipsText;
    private Button confirmButton;
    private UpgradeResultListener resultListener;
    /**
     * Local path of the downloaded package under the app's external files directory; set in
     * onViewCreated and passed to the handler together with the command.
     */
    String zipPath;
    OTAUpgradeBin upgradeInfo;
    /**
     * Created and attached in onCreate, and detached in onDestroy.
     */
    ServiceHandler upgradeController;
    /**
     * Each DownloadCallback event is posted through this dispatcher as a Runnable instead of being
     * handled inside the callback itself.
     */
    UiDispatcher uiDispatcher = new UiDispatcher();

    /**
     * Set only by onStarted; once it is true, onStopped no longer shows the failure screen and the
     * confirm button just closes the activity.
     */
    private boolean finished = false;

    @Override
    public final void onStarted() {
        // Set before either branch, so a later onStopped cannot overwrite the success screen.
        finished = true;
        // On a USB connection the success screen is shown at once and the handler's onStart runs;
        // otherwise the bar is filled to 100 and onFinished(true) builds the same screen.
        if (SkinKeyStore.getUsbConnect()) {
            confirmButton.setVisibility(View.VISIBLE);
            tipsText.setText(MYSkin.getContext().getResources().getString(R.string.skin_upgrade_success_message));
            tipsText.setVisibility(View.VISIBLE);
            resultText.setText(MYSkin.getContext().getResources().getString(R.string.skin_upgrade_success_title));
            resultText.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            upgradeController.onStart(getActivity());
            if (this.resultListener != null) {
                this.resultListener.onResult(true);
            }
        } else {
            //固件升级成功
            onProgress(100);
            onFinished(true);
        }
    }

    @Override
    public final void onProgress(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
        ViewGroup.MarginLayoutParams progressParams = (ConstraintLayout.LayoutParams) progressContainer.getLayoutParams();
        // Puts the bubble's centre over the end of the filled part: bar left, minus half the
        // bubble width, plus progress hundredths of the bar width, rounded by adding 0.5 before
        // truncation. For left 40, bubble width 80, bar width 600 and progress 50: 40 - 40 + 300 +
        // 0.5 = 300.5, giving 300.
        progressParams.leftMargin = (int) (progressBar.getLeft() - progressContainer.getWidth() / 2.0F + progressBar.getWidth() / 100.0F * progress + 0.5F);
        progressContainer.setLayoutParams(progressParams);
    }

    @Override
    public final void onFinished(boolean success) {
        // Success reports true to the host, while failure closes the activity without calling
        // onResult.
        if (success) {
            confirmButton.setVisibility(View.VISIBLE);
            tipsText.setText(MYSkin.getContext().getResources().getString(R.string.skin_upgrade_success_message));
            tipsText.setVisibility(View.VISIBLE);
            resultText.setText(MYSkin.getContext().getResources().getString(R.string.skin_upgrade_success_title));
            resultText.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (this.resultListener != null) {
                this.resultListener.onResult(true);
            }
        } else {
            this.getActivity().finish();
        }
    }


    @Override
    public final void onStopped() {
        // Does nothing after onStarted. Otherwise the confirm button is relabelled as back, and
        // the host is told the upgrade failed, so it shows its back button again.
        if (!finished) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(MYSkin.getContext().getResources().getString(R.string.skin_upgrade_back));
            tipsText.setText(MYSkin.getContext().getResources().getString(R.string.skin_upgrade_fail_message));
            tipsText.setVisibility(View.VISIBLE);
            resultText.setText(MYSkin.getContext().getResources().getString(R.string.skin_upgrade_fail_title));
            resultText.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (this.resultListener != null) {
                this.resultListener.onResult(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.skinsdk_detector_upgrade_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not SkinDetectorUpgradeActivity throws a ClassCastException, which is
            // caught and printed, leaving resultListener null so that results are not reported.
            resultListener = (SkinDetectorUpgradeActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upgradeInfo = UpgradeInfoHolder.UpgradeInfoInstance.getInstance().upgradeBin;
        // The handler type is fixed when the fragment is created, from the value
        // SkinKeyStore.getUsbConnect() returns at that moment.
        upgradeController = SkinKeyStore.getUsbConnect() ? new UsbUpgradeHandler(this) : new UpgradeServiceHandler(this);
        upgradeController.onAttach(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        upgradeController.onDetach(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) view.findViewById(R.id.skin_detecting_upgrade_pb);
        progressText = (TextView) view.findViewById(R.id.skin_detecting_upgrade_progress_tv);
        progressContainer = (FrameLayout) view.findViewById(R.id.skin_detecting_upgrade_progress_fl);
        resultText = (TextView) view.findViewById(R.id.skin_detecting_upgrade_result_tv);
        tipsText = (TextView) view.findViewById(R.id.skin_detecting_upgrade_tips_tv);
        confirmButton = (Button) view.findViewById(R.id.skin_detector_upgrade_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before onStarted this is the failure screen's back button: with a provider
                // connection it asks the host to retry, which shows the introduction again, and
                // otherwise it closes the activity. After onStarted it closes the activity.
                if (!finished) {
                    if (!SkinKeyStore.isConnectedFromProvider()) {
                        getActivity().finish();
                        return;
                    }
                    if (null != resultListener)
                        resultListener.onRetry();
                } else {
                    getActivity().finish();
                }
            }
        });
        // Without upgrade info, without a package URL, or with neither a USB nor a provider
        // connection, the failure screen is shown at once and nothing is downloaded.
        if (null == upgradeInfo || TextUtils.isEmpty(upgradeInfo.getZip_url()) || !(SkinKeyStore.isUsbConnected() || SkinKeyStore.isConnectedFromProvider())) {
            onStopped();
            return;
        }
        // The directory sits under the app's own external files directory and is created with its
        // parents if it does not exist.
        String otaPath = getActivity().getApplicationContext().getExternalFilesDir("") + "/Skin/OTA";
        if (!TextUtils.isEmpty(otaPath)) {
            File dir = new File(otaPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        // guessFileName gets no content disposition or MIME type, so the file name is taken from
        // the URL alone.
        zipPath = otaPath + File.separator + URLUtil.guessFileName(upgradeInfo.getZip_url(), null, null);
        // The download goes through the component registered under "NETWORK", via its upload
        // method with the URL and target path; if no component is registered, a network error
        // toast is shown and then the failure screen.
        NetWorkComponent component = (NetWorkComponent) ComponentRegistry.getInstance().get("NETWORK");
        if (component != null) {
            component.upload(MYSkin.getContext(), upgradeInfo.getZip_url(), zipPath, new DownloadCallback(this));
        } else {
            ToastUtils.showToastByResId(R.string.skinsdk_web_net_error);
            onStopped();
        }
    }

    /**
     * User upgrade result callback
     */
    public interface UpgradeResultListener {
        void onResult(boolean success);

        void onRetry();
    }

    /**
     * Receives the network component's events and wraps each one in a Runnable posted through
     * uiDispatcher, so the fragment is updated from the posted code.
     */
    final class DownloadCallback implements NetWorkComponent.UploadCallback {
        final UpgradeProgressFragment fragment;

        DownloadCallback(UpgradeProgressFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onProgress(float progress) {
            uiDispatcher.post(this.new ProgressRunnable(progress));
        }

        @Override
        public void onSuccess() {
            uiDispatcher.post(this.new FirmwareDetectRunnable());
        }

        @Override
        public void onError() {
            uiDispatcher.post(this.new NetErrorRunnable());
        }

        final class ProgressRunnable implements Runnable {
            final DownloadCallback callback;
            final float progress;

            ProgressRunnable(float progress) {
                this.callback = DownloadCallback.this;
                this.progress = progress;
            }

            @Override
            public void run() {
                // Scales download progress into the first third of the bar, rounded: 60 becomes 60
                // / 3 + 0.5 = 20.5, shown as 20, and 100 becomes 33.
                this.callback.fragment.onProgress((int) (this.progress / 3.0F + 0.5F));
            }
        }

        final class FirmwareDetectRunnable implements Runnable {
            final DownloadCallback callback;

            FirmwareDetectRunnable() {
                this.callback = DownloadCallback.this;
            }

            @Override
            public void run() {
                // Sets the bar to 33, the end of the download third, before the handler takes
                // over.
                this.callback.fragment.onProgress(33);
                int code = FirmwareCodec.parseCode(this.callback.fragment.upgradeInfo.getFirmware_detecting_code());
                // A code of 0 is handled as a failure and no command is sent.
                if (code == 0) {
                    this.callback.fragment.onStopped();
                    return;
                }
                // Sends the code's low byte and the byte above it, together with the package path;
                // for 258 (0x0102) these are 2 and 1.
                this.callback.fragment.upgradeController.sendCommand((byte) (code & 255), (byte) (code >> 8 & 255), this.callback.fragment.zipPath);
            }
        }

        final class NetErrorRunnable implements Runnable {
            final DownloadCallback callback;

            NetErrorRunnable() {
                this.callback = DownloadCallback.this;
            }

            @Override
            public void run() {
                // A download error shows the network error toast and then the failure screen
                // through onStopped.
                ToastUtils.showToastByResId(R.string.skinsdk_web_net_error);
                this.callback.fragment.onStopped();
            }
        }
    }
}
