/*
 * Bridge command that returns an image file to the page as Base64. Base64Callback parses the pic
 * parameter, and Base64Runnable reads and encodes the file in the background and then calls
 * loadUrl here to deliver the reply.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

public final class MTCommandImageBase64GetScript extends JsCommandScript
{
    public MTCommandImageBase64GetScript(Activity activity, CommonWebView webView, Uri uri)
    {
        super(activity, webView, uri);
    }

    public static class Model implements UnProguard
    {
        public String pic;
    }

    @Override
    public final boolean canRun()
    {
        this.fetchParams(new Base64Callback(this, Model.class));
        return true;
    }

    @Override
    public final boolean isBlocking()
    {
        return false;
    }

    /**
     * This is called from the background runnable, so the script is posted to the UI thread.
     * evaluateJavascript runs it without navigating the page. Empty scripts are dropped, and
     * synchronized covers only the posting, not the later evaluation.
     */
    @Override
    public final synchronized void loadUrl(final String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            this.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    WebView webView = MTCommandImageBase64GetScript.this.getWebView();
                    if (webView != null)
                    {
                        webView.evaluateJavascript(url, null);
                    }
                }
            });
        }
    }
}
