/*
 * Handles the toggleShare command. The parsed status flag is posted to the web view in a
 * ToggleShareRunnable, which hands it to the bridge listener's onEnabledChanged. This command is
 * never throttled.
 */
package com.renvozo.my.skinsdk.report.script;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

public final class MTSkinToggleShareScript extends BaseScript {

    MTSkinToggleShareScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public final boolean execute() {
        callWithParams(new ParamCallback<Param>(Param.class) {
            @Override
            protected final void onParamsReceived(@NonNull Param param) {
                CommonWebView webView = getWebView();
                if (webView != null) {
                    webView.post(new ToggleShareRunnable(MTSkinToggleShareScript.this, webView, param));
                }
            }
        });
        return true;
    }

    @Override
    public final boolean shouldThrottle() {
        return false;
    }

    public static class Param implements UnProguard {
        /**
         * Defaults to false, which is also the value the fallback instance carries when parsing
         * fails.
         */
        boolean status = false;
    }
}
