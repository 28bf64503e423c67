/*
 * Handles a count command: canRun registers a CountCallback that fetches the parameters into Model
 * and forwards the event to the script's JsBridge callback.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

import java.util.HashMap;

public final class MTCommandCountScript extends JsCommandScript {

    public static class Model implements UnProguard {
        public String type;
        /**
         * Required; when it is empty, no event is dispatched.
         */
        public String eventId;
        /**
         * Passed as-is to JsBridge.dispatchEvent and may be null.
         */
        public HashMap<String, String> attributes;
    }

    public MTCommandCountScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public final boolean canRun() {
        CountCallback countCallback = new CountCallback(this, Model.class);
        fetchParams(countCallback);
        return true;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }
}
