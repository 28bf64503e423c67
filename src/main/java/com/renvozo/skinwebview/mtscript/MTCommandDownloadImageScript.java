/*
 * Handles an image-download command: canRun registers a DownloadImageCallback that fetches the URL
 * into Model and reports the saved path or an error.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

public final class MTCommandDownloadImageScript extends JsCommandScript {

    public static class Model implements UnProguard {
        /**
         * Passed to DownloadHelper.saveImage and also used to compute the reported file path.
         */
        public String url;
    }

    public MTCommandDownloadImageScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public final boolean canRun() {
        DownloadImageCallback downloadImageCallback = new DownloadImageCallback(this, Model.class);
        fetchParams(downloadImageCallback);
        return true;
    }

    @Override
    public final boolean isBlocking() {
        // Returns true, while the other command scripts here return false.
        return true;
    }

}
