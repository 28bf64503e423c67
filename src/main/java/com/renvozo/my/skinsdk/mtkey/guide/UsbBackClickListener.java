/*
 * Closes the USB guide page on back, first setting RESULT_OK when SkinKeyStore reports the key
 * connected over USB, so the caller can tell a connected exit from a plain one.
 */
package com.renvozo.my.skinsdk.mtkey.guide;

import android.app.Activity;
import android.view.View;

import com.renvozo.my.skinsdk.mtkey.upgrade2.util.SkinKeyStore;

final class UsbBackClickListener implements View.OnClickListener {
    final GuideUSBConnectActivity activity;

    UsbBackClickListener(GuideUSBConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (SkinKeyStore.isUsbConnected()) {
            activity.setResult(Activity.RESULT_OK);
        }

        activity.finish();
    }
}
