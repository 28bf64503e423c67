/*
 * Saves the image a user long-pressed in a CommonWebView when the context menu's save item is
 * tapped.
 */
package com.renvozo.skinwebview.core;

import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;

import com.renvozo.skinwebview.download.DownloadHelper;
import com.renvozo.skinwebview.mtscript.ImageBase64Saver;

import java.net.URL;

final class CommonWebViewMenuClickListener implements MenuItem.OnMenuItemClickListener {

    final WebView.HitTestResult hitTestResult;
    final CommonWebView webView;

    CommonWebViewMenuClickListener(CommonWebView webView, WebView.HitTestResult hitTestResult) {
        this.webView = webView;
        this.hitTestResult = hitTestResult;
    }

    /**
     * A data URL is saved from its base64 payload, e.g. data:image/png;base64,XYZ yields XYZ; a
     * URL with zero or several base64, markers is skipped. Any other URL must parse as
     * java.net.URL before download. Failures are printed, and the click still counts as consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            String imageUrl = hitTestResult.getExtra();
            if (!TextUtils.isEmpty(imageUrl)) {
                if (imageUrl.startsWith("data:image")) {
                    imageUrl = imageUrl.split("base64,").length == 2 ? imageUrl.split("base64,")[1] : null;
                    if (imageUrl != null) {
                        ImageBase64Saver.saveImageWithNotice(imageUrl);
                    }
                } else {
                    imageUrl = new URL(imageUrl).toString();
                    DownloadHelper.saveImage(imageUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
