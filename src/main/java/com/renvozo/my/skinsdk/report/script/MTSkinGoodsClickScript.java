/*
 * Handles the goodsClick command. Once its custom_id and link parameters are parsed, it posts a
 * GoodsClickRunnable to the web view, which does the permission check and the reply to the page.
 */
package com.renvozo.my.skinsdk.report.script;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

public final class MTSkinGoodsClickScript extends BaseScript {

    /**
     * A strong reference kept beside the inherited weak one; GoodsClickRunnable passes this one to
     * the interceptor.
     */
    Activity activity;

    MTSkinGoodsClickScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
        this.activity = activity;
    }

    @Override
    public boolean execute() {

        callWithParams(new ParamCallback<Param>(Param.class) {
            @Override
            protected void onParamsReceived(@NonNull Param param) {
                CommonWebView webView = getWebView();
                if (webView != null) {
                    webView.post(new GoodsClickRunnable(MTSkinGoodsClickScript.this, param));
                }
            }
        });

        // Returns true as soon as the parameter request has started, whether or not a runnable is
        // later posted.
        return true;
    }

    @Override
    public final boolean shouldThrottle() {
        return false;
    }

    public static class Param implements UnProguard {
        String custom_id;
        String link;

    }
}
