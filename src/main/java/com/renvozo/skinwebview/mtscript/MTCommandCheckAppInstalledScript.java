/*
 * Handles an installed-app check: canRun registers a CheckAppInstalledCallback, which fetches the
 * parameters into Model and posts per-package results to the page.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

import java.util.List;

public final class MTCommandCheckAppInstalledScript extends JsCommandScript {

    public static class Model implements UnProguard {
        /**
         * Parsed, but the callback reads only packages.
         */
        public List<String> schemes;
        /**
         * Package ids to check; results come back in this order.
         */
        public List<String> packages;
    }

    public MTCommandCheckAppInstalledScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public final boolean canRun() {
        CheckAppInstalledCallback checkAppInstalledCallback = new CheckAppInstalledCallback(this, Model.class);
        fetchParams(checkAppInstalledCallback);
        return true;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }

}
