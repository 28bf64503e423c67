/*
 * Routes URIs whose host is "miniprogram" to a new MTCommandMiniProgramScript and gives that
 * script the shared static commandScriptHandler as its listener. handle reports the URI as handled
 * when either that static handler or the web view's own command script handler is set.
 */
package com.renvozo.skinwebview.mtscript.handler;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.mtscript.MTCommandMiniProgramScript;
import com.renvozo.skinwebview.mtscript.UrlScriptHandler;

public final class MiniProgramScriptHandler extends UrlScriptHandler {

        @Override
        public final boolean handle(Activity activity, CommonWebView webView, Uri uri) {
            final MTCommandMiniProgramScript script = new MTCommandMiniProgramScript(activity, webView, uri);
            script.scriptListener = commandScriptHandler;
            script.isBlocking();
            return (commandScriptHandler != null) || webView.getCommandScriptHandler() != null;
        }

        @Override
        public final boolean accepts(final Uri uri) {
            // A null URI maps to an empty host, so accepts returns false instead of throwing.
            final String host = (uri == null) ? "" : uri.getHost();
            return "miniprogram".equals(host);
        }
    }
