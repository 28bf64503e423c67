/*
 * Handles the next button on the USB guide page. With the key connected over USB it starts the
 * upgrade fetch if the device name is already known; otherwise it marks the fetch pending and
 * disconnects the device. Without a USB connection it asks for USB permission again or shows a
 * no-key toast.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.my.skinsdk.common.QuickerClickHelper;
import com.renvozo.my.skinsdk.mtkey.R;
import com.renvozo.my.skinsdk.mtkey.analytics.AnalyticsEvents.ReportEvents;
import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;
import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;
import com.renvozo.my.skinsdk.util.toast.ToastUtils;
import com.renvozo.seine.usb.UsbCameraDevice;

final class NextClickListener implements View.OnClickListener {
    final GuideUSBConnectActivity activity;

    NextClickListener(GuideUSBConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (QuickerClickHelper.isProcessing(500L)) {
            return;
        }

        ReportEvents.reportConnectTipsClick(true, 2);
        if (SkinKeyStore.isUsbConnected()) {
            SkinAnalyticsAgent.logEvent("connection_succeeded");
            if (!TextUtils.isEmpty(activity.deviceSerial)) {
                activity.loadingDialog.show();
                activity.keyConnector.fetchUpgradeInfo();
            } else {
                // onNameReceived sees this flag and starts the fetch when the device name arrives.
                activity.pendingConnect = true;
                UsbCameraDevice.instance().disconnect();
            }
        } else {
            // In the shown code connected becomes true only after a permission denial, so this
            // branch asks for permission again.
            if (activity.connected) {
                activity.usbManager.requestPermission(activity.usbManager.getDevice());
            } else {
                ToastUtils.showToastByResId(R.string.skin_guide_no_key);
            }
        }
    }
}
