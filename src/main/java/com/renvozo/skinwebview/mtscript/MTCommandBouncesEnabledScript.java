/*
 * Handles a bounces-enabled page command: canRun registers a BouncesEnabledCallback that fetches
 * the parameters into Model and then loads the callback script.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

public final class MTCommandBouncesEnabledScript extends JsCommandScript {

    public static class Model implements UnProguard {
        /**
         * Filled from the command parameters by the parse step.
         */
        boolean value;
    }

    public MTCommandBouncesEnabledScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public final boolean canRun() {
        BouncesEnabledCallback bouncesEnabledCallback = new BouncesEnabledCallback(this, Model.class);
        // canRun returns true right away; the reply to the page comes later from the callback's
        // onParsed.
        fetchParams(bouncesEnabledCallback);
        return true;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }
}
