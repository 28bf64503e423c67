/*
 * Handles the share command. The parsed title, image, link, photo and description are posted to
 * the web view in a ShareRunnable, which passes them on to the bridge listener's onJsCall.
 */
package com.renvozo.my.skinsdk.report.script;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

public final class MTSkinShareScript extends BaseScript {

    MTSkinShareScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public final boolean execute() {
        callWithParams(new ParamCallback<Param>(Param.class) {
            @Override
            protected final void onParamsReceived(@NonNull Param param) {
                CommonWebView webView = getWebView();
                if (webView != null) {
                    webView.post(new ShareRunnable(MTSkinShareScript.this, webView, param));
                }
            }
        });
        return true;
    }

    @Override
    public final boolean shouldThrottle() {
        // Unlike the other scripts, share is throttled: ScriptDispatcher drops a repeat that
        // arrives within 1000 ms of the previous share call.
        return true;
    }

    public static class Param implements UnProguard {
        String title;
        String image;
        String link;
        String photo;
        String description;

    }

}
