/*
 * Bridge command for the loading indicator. It parses a show flag into Model and leaves the reply
 * to LoadingCallback, which sends the callback script once parsing finishes; isBlocking reports
 * false.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

public final class MTCommandLoadingScript extends JsCommandScript
{
    public MTCommandLoadingScript(Activity activity, CommonWebView webView, Uri uri)
    {
        super(activity, webView, uri);
    }

    public static class Model implements UnProguard
    {
        public boolean show;
    }

    @Override
    public final boolean canRun()
    {
        this.fetchParams(new LoadingCallback(this, Model.class));
        return true;
    }

    @Override
    public final boolean isBlocking()
    {
        return false;
    }
}
