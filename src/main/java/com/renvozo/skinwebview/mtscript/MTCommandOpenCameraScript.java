/*
 * Bridge command that takes a photo for the page. CameraCallback records the request and starts
 * the camera, and takePhoto later builds and sends the reply through CameraLoadTask. The static
 * fields hold the pending request between those calls, so only one camera request is tracked at a
 * time.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;

import java.util.HashMap;

public final class MTCommandOpenCameraScript extends JsCommandScript
{
    static int imageWidth, imageHeight;
    static String callbackId = "0";
    /**
     * The file the camera writes to. CameraCallback sets it and CameraLoadTask clears it once
     * read.
     */
    static String photoPath;

    public MTCommandOpenCameraScript(Activity activity, CommonWebView webView, Uri uri)
    {
        super(activity, webView, uri);
    }

    public static class Model implements UnProguard
    {
        public int width;
        public int height;
        public HashMap data;
    }

    @Override
    public final boolean canRun()
    {
        this.fetchParams(new CameraCallback(this, Model.class));
        return true;
    }

    @Override
    public final boolean isBlocking()
    {
        return true;
    }

    /**
     * Expects CameraCallback to have set photoPath first. If it is null, the task passes a null
     * path to buildCameraResult.
     */
    public static void takePhoto(WebView webView)
    {
        new CameraLoadTask(webView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
