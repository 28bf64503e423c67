/*
 * Handles a page-count command: canRun registers a CountPageCallback that fetches the parameters
 * into Model and then loads the callback script.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

public final class MTCommandCountPageScript extends JsCommandScript {

    public static class Model implements UnProguard {
        /**
         * The callback compares this with "start".
         */
        public String type;
        /**
         * Parsed into the model; the callback shown does not read it.
         */
        public String page_id;
    }

    public MTCommandCountPageScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public final boolean canRun() {
        CountPageCallback countPageCallback = new CountPageCallback(this, Model.class);
        fetchParams(countPageCallback);
        return true;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }
}
