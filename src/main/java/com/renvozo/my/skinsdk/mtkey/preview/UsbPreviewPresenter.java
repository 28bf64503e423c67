/*
 * Drives the key's live preview and the checks around it over USB. startMonitoring registers for
 * connection changes and asks UsbDeviceManager to connect, and stopMonitoring undoes both.
 * playPreview routes each packet from the UsbCameraDevice singleton into a LocalSocketWriter whose
 * address the video view plays, and onIdle tears that route down. A lost connection, a denied
 * permission or a detection attempt without USB shows one shared dialog, whose button restarts the
 * connect guide.
 */
package com.renvozo.my.skinsdk.mtkey.preview;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbDevice;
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
import com.renvozo.seine.usb.LocalSocketWriter;
import com.renvozo.seine.usb.UsbCameraDevice;
import com.renvozo.seine.usb.UsbDeviceManager;

import java.io.IOException;

/**
 * The preview over USB: claims the key through UsbDeviceManager, and plays the video packets that
 * the key sends through a local socket that the video view reads.
 */
public final class UsbPreviewPresenter implements PreviewPresenter {
    /**
     * Used for both the device manager and the dialog; the dialog's button casts it to Activity,
     * so it must be one.
     */
    private final Context context;
    /**
     * Non-null only between startMonitoring and stopMonitoring.
     */
    private UsbDeviceManager deviceManager;
    /**
     * The socket of the running preview, or null when none plays.
     */
    private LocalSocketWriter videoWriter;
    /**
     * Built on the first showDisconnectDialog and reused afterwards.
     */
    private BaseDialog dialog;

    private final DeviceConnection.ConnectionStateListener connectListener = new DeviceConnection.ConnectionStateListener() {
        @Override
        public void onConnectStateChanged(@NonNull DeviceConnection.ConnectState state) {
            // Any state other than CONNECT counts as a drop and shows the dialog; reconnecting
            // hides it again.
            if (state != DeviceConnection.ConnectState.CONNECT) {
                showDisconnectDialog();
            } else {
                DialogDismissWrapper.dismiss(dialog);
            }
        }
    };

    public UsbPreviewPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void startMonitoring() {
        // Registered on the singleton, so it must be removed in stopMonitoring or it keeps firing
        // for this presenter.
        UsbCameraDevice.instance().addConnectionStateListener(connectListener);
        deviceManager = new UsbDeviceManager(context);
        deviceManager.setListener(new UsbDeviceManager.UsbDeviceListener() {
            @Override
            public void onPermissionDenied(UsbDevice device) {
                showDisconnectDialog();
            }

            @Override
            public void onDeviceAttached() {
                // A newly plugged device is connected at once, without another call from the
                // screen.
                deviceManager.connectDevice();
            }

            @Override
            public void onDeviceDetached() {
            }
        });
        // Tries the device that may already be plugged in.
        deviceManager.connectDevice();
    }

    @Override
    public void playPreview(MTVideoView videoView) {
        // Clears any earlier callback and socket first, so calling playPreview twice leaves only
        // one writer.
        onIdle();
        videoWriter = new LocalSocketWriter();
        try {
            videoWriter.start();
        } catch (IOException e) {
            e.printStackTrace();
            // Without a started socket there is nothing for the view to read, so the preview is
            // not started.
            return;
        }
        // The callback holds this writer rather than reading the field, which onIdle sets to null.
        final LocalSocketWriter writer = videoWriter;
        UsbCameraDevice.instance().setDataCallback(new UsbCameraDevice.DataCallback() {
            @Override
            public void onData(byte[] data) {
                writer.write(data);
            }
        });
        videoView.setVideoPath(writer.getAddress());
        videoView.start();
    }

    @Override
    public void startDetecting() {
        if (!SkinKeyStore.isUsbConnected()) {
            showDisconnectDialog();
            return;
        }
        // Runs only while USB is connected; otherwise the dialog is shown instead.
        UsbCameraDevice.instance().startUpgrade();
        UsbCameraDevice.instance().setLightFilter(DeviceConnection.LightFilter.WHITE);
        UsbCameraDevice.instance().setWater(false);
    }

    @Override
    public void stopMonitoring() {
        DialogDismissWrapper.dismiss(dialog);
        UsbCameraDevice.instance().removeConnectionStateListener(connectListener);
        // The check lets stopMonitoring run twice, or run without startMonitoring, without
        // failing.
        if (deviceManager != null) {
            deviceManager.release();
            deviceManager = null;
        }
    }

    @Override
    public void onIdle() {
        // The callback is dropped before the writer stops, so no packet goes to a stopped socket.
        UsbCameraDevice.instance().setDataCallback(null);
        if (videoWriter != null) {
            videoWriter.stop();
            videoWriter = null;
        }
    }

    @Override
    public void showDisconnectDialog() {
        if (dialog == null) {
            dialog = new BaseDialog(context, R.style.Skinsdk_MDDialog_Translucent);
            View guideView = LayoutInflater.from(context).inflate(R.layout.skinsdk_detector_disconnect_layout, null);
            dialog.setCanceledOnTouchOutside(true);
            // The width is 0.83 of the screen's shorter side, cast down: a 1080-pixel side gives
            // 896.
            dialog.setContentView(guideView, new ViewGroup.LayoutParams((int) (DisplayUtil.getScreenMinSide() * 0.83),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            guideView.findViewById(R.id.skin_disconnect_ok_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkinAnalyticsAgent.logEvent("meitukey_abnormal_clk");
                    GuideBaseActivity.startGuide((Activity) context, GuideConnectMainActivity.class);
                    dialog.dismiss();
                }
            });
        }
        // Each call logs one impression, even when the dialog is already showing.
        dialog.show();
        SkinAnalyticsAgent.logEvent("meitukey_abnormal_imp");
    }
}
