/*
 * Runs the preview page against the shared SeineWifiDevice instance. startMonitoring registers a
 * listener that shows the disconnect dialog on any state other than CONNECT and dismisses it on
 * CONNECT. stopMonitoring dismisses the dialog and removes that same listener, so the two calls
 * must be paired or the listener stays registered on the device. playPreview streams video from
 * the device, startDetecting checks the connection first, and the disconnect dialog is built once
 * and reused.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.mtplayer.widget.MTVideoView;
import com.renvozo.my.skinsdk.dialog.BaseDialog;
import com.renvozo.my.skinsdk.dialog.DialogDismissWrapper;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.guide.GuideBaseActivity;
import com.renvozo.my.skinsdk.mtkey.guide.GuideConnectMainActivity;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;
import com.renvozo.my.skinsdk.util.DisplayUtil;
import com.renvozo.seine.DeviceConnection;
import com.renvozo.seine.wifi.SeineWifiDevice;

public final class PreviewPresenterImpl implements PreviewPresenter {
    /**
     * Kept in a field so that removeConnectionStateListener receives the same instance that was
     * added.
     */
    private DeviceConnection.ConnectionStateListener connectListener = new DeviceConnection.ConnectionStateListener() {
        @Override
        public final void onConnectStateChanged(@NonNull DeviceConnection.ConnectState state) {
            if (state != DeviceConnection.ConnectState.CONNECT) {
                showDisconnectDialog();
            } else {
                DialogDismissWrapper.dismiss(dialog);
            }
        }
    };
    /**
     * Must be an Activity, because the dialog's button casts it to Activity when starting the
     * guide.
     */
    Context context;

    BaseDialog dialog;

    public PreviewPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public final void startMonitoring() {
        SeineWifiDevice.getInstance().addConnectionStateListener(connectListener);
    }

    @Override
    public final void playPreview(MTVideoView videoView) {
        // 设置视频地址
        videoView.setVideoPath("rtsp://" + SeineWifiDevice.getInstance().getSsid() + ":554/720p");
        videoView.start();
    }

    @Override
    public final void startDetecting() {
        // When not connected, only the dialog is shown and no command is sent to the device.
        if (!SkinKeyStore.isConnectedFromProvider()) {
            showDisconnectDialog();
            return;
        }
        SeineWifiDevice.getInstance().startUpgrade();
        SeineWifiDevice.getInstance().setLightFilter(DeviceConnection.LightFilter.WHITE);
        SeineWifiDevice.getInstance().setWater(false);
    }

    @Override
    public final void stopMonitoring() {
        DialogDismissWrapper.dismiss(dialog);
        SeineWifiDevice.getInstance().removeConnectionStateListener(connectListener);
    }

    @Override
    public final void onIdle() {

    }

    @Override
    public final void showDisconnectDialog() {
        // Built on first use only; later calls just show it again, and each show logs another
        // impression.
        if (dialog == null) {
            dialog = new BaseDialog(context, R.style.Skinsdk_MDDialog_Translucent);
            View guideView =
                LayoutInflater.from(context).inflate(R.layout.skinsdk_detector_disconnect_layout, null);
            dialog.setCanceledOnTouchOutside(true);
            // Width is 83% of the screen's shorter side, truncated to an int: 1080 gives 896.
            dialog.setContentView(guideView, new ViewGroup.LayoutParams((int) (DisplayUtil.getScreenMinSide() * 0.83),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            View guideIKnowLink = guideView.findViewById(R.id.skin_disconnect_ok_btn);
            guideIKnowLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SkinAnalyticsAgent.logEvent("meitukey_abnormal_clk");
                    GuideBaseActivity.startGuide((Activity) context, GuideConnectMainActivity.class);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
        SkinAnalyticsAgent.logEvent("meitukey_abnormal_imp");
    }
}
