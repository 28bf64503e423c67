/*
 * Bridge command that parses a mini-program request (id, username, path, type) into Model. It
 * hands the request to MiniProgramCallback, which looks for a listener on this script or on the
 * WebView.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

public final class MTCommandMiniProgramScript extends JsCommandScript
{
    public static class Model implements UnProguard
    {
        public String id;
        public String username;
        public String path;
        public int type;
    }

    /**
     * Optional listener. When it is null, MiniProgramCallback falls back to the WebView's command
     * script handler.
     */
    public web.bridge.BridgeConstants scriptListener = null;

    public MTCommandMiniProgramScript(Activity activity, CommonWebView webView, Uri uri)
    {
        super(activity, webView, uri);
    }

    @Override
    public final boolean canRun()
    {
        fetchParams(new MiniProgramCallback(this, Model.class));
        return true;
    }

    @Override
    public final boolean isBlocking()
    {
        return true;
    }
}
