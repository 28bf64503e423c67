/*
 * Handles a module-download command. canRun fetches the parameters through
 * DownloadModularCallback, which calls download with the parsed Model. download starts
 * H5ModuleManager.downloadModule only when both url and module are set. It then always loads the
 * standard callback script.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.H5ModuleManager;
import com.renvozo.skinwebview.utils.UnProguard;

public final class MTCommandDownloadModularScript extends JsCommandScript {
    public static class Model implements UnProguard {
        public String module;
        public String url;

        /**
         * Forwarded to downloadModule; stays false unless the parameters set it.
         */
        public boolean disableRefresh = false;
    }

    public MTCommandDownloadModularScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    /**
     * The page gets the callback script even when nothing was started, so it cannot tell a skipped
     * download from a started one.
     */
    protected final void download(Model model) {
        String url, module;
        url = model.url;
        module = model.module;
        // Both fields are required; e.g. a module name with an empty url starts no download.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(module)) {
            Activity activity = getActivity();
            // callback is the JsBridge field inherited from JsCommandScript; the activity is
            // passed as returned and may be null.
            H5ModuleManager.downloadModule(activity, module, url, getWebView(), callback, model.disableRefresh);
        }
        // Loaded right after downloadModule returns rather than when the module has finished
        // downloading.
        loadUrl(buildCallbackScript());
    }

    @Override
    public final boolean canRun() {
        DownloadModularCallback downloadModularCallback = new DownloadModularCallback(this, Model.class);
        fetchParams(downloadModularCallback);
        return true;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }
}
