/*
 * Bridge command that composes several images into one picture. After a page check it parses the
 * request into Model, and DrawImageCallback and DrawImageRunnable do the drawing off the main
 * thread.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;
import com.renvozo.skinwebview.utils.WebViewUtils;

import java.util.List;

public final class MTCommandDrawImageScript extends JsCommandScript
{
    public MTCommandDrawImageScript(Activity activity, CommonWebView webView, Uri uri)
    {
        super(activity, webView, uri);
    }

    public static class Model implements UnProguard
    {
        public int width;
        public int height;
        public List<DrawImageModel> data;

        /**
         * One draw step: the file at url, a source rectangle (sx, sy, swidth, sheight) in image
         * pixels, and a destination rectangle (dx, dy, dwidth, dheight) on the output canvas.
         */
        public static class DrawImageModel implements UnProguard
        {
            public String url;
            public int sx;
            public int sy;
            public int swidth;
            public int sheight;
            public int dx;
            public int dy;
            public int dwidth;
            public int dheight;
        }
    }

    @Override
    public final boolean canRun()
    {
        // A page that fails isValidPage only gets a log entry. Returning true still reports the
        // command as handled, and no reply is sent.
        if (!this.isValidPage())
        {
            WebViewUtils.logError("MTScript", "current url is not in WHITE LIST.");
            return true;
        }

        this.fetchParams(new DrawImageCallback(this, Model.class));
        return true;
    }

    @Override
    public final boolean isBlocking()
    {
        return false;
    }
}
