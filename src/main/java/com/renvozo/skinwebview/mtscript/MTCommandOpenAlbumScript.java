/*
 * Bridge command that lets the page pick an image from the gallery. canRun parses size and extra
 * data through AlbumCallback, which opens the chooser. When the picked Uri reaches
 * loadImageFromUri, it becomes a file path and AlbumLoadTask builds the reply. The static fields
 * carry the request between these two steps, so only one album request is tracked at a time.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;
import com.renvozo.skinwebview.utils.storage.MediaPathResolver;

import java.util.HashMap;

public final class MTCommandOpenAlbumScript extends JsCommandScript
{
    /**
     * Handler id, width and height of the pending album request. "0" and 0 mean none, which are
     * the values AlbumLoadTask restores after replying.
     */
    static String callbackId = "0";
    static int imageWidth, imageHeight;

    public MTCommandOpenAlbumScript(Activity activity, CommonWebView webView, Uri uri)
    {
        super(activity, webView, uri);
    }

    public static class Model implements UnProguard
    {
        public int width;
        public int height;
        public HashMap data;
    }

    /**
     * Maps a picked Uri to a local file path according to its form. A null Uri, an empty scheme or
     * an unmatched form leaves path null, and AlbumLoadTask still starts with it.
     */
    public static void loadImageFromUri(WebView webView, Uri uri)
    {
        Context context = webView.getContext();
        String path = null;
        if (uri != null)
        {
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme))
            {
                if (uri.toString().startsWith("content://com.android.providers"))
                {
                    path = MediaPathResolver.getPathFromMediaUri(context, uri);
                }
                else if ("file".equals(scheme))
                {
                    String uriPath = uri.toString();
                    if (uriPath.length() > 8)
                    {
                        path = uriPath.substring(8);
                    }
                }
                else if (uri.toString().startsWith("content://media"))
                {
                    path = MediaPathResolver.getFilePathFromUri(context, uri);
                }
                else if(uri.getHost().equals("com.miui.gallery.open")){
                    path = uri.getPath().replace("/raw/","");
                }
            }
        }

        // Runs on the thread pool, so several tasks may run in parallel, and they all share the
        // same static request fields.
        new AlbumLoadTask(path, webView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final boolean canRun()
    {
        this.fetchParams(new AlbumCallback(this, Model.class));
        return true;
    }

    @Override
    public final boolean isBlocking()
    {
        return true;
    }

}
