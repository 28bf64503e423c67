/*
 * Builds the camera reply on a background thread from the photo path, size and handler id left by
 * CameraCallback, then loads the two resulting scripts into the WebView.
 */
package com.renvozo.skinwebview.mtscript;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;

final class CameraLoadTask extends AsyncTask<Void, Void, String[]>
{
    final String path;
    final WebView webView;

    CameraLoadTask(WebView webView)
    {
        // path is always null, so doInBackground always falls back to the static photoPath.
        this.path = null;
        this.webView = webView;
    }

    @Override
    protected String[] doInBackground(Void... voids)
    {
        String path = this.path;
        if (TextUtils.isEmpty(this.path)) {
            path = MTCommandOpenCameraScript.photoPath;
            // Clears the static path so a later task does not report the same photo again.
            MTCommandOpenCameraScript.photoPath = null;
        }
        return JsMessageBuilder.buildCameraResult(MTCommandOpenCameraScript.callbackId, path, MTCommandOpenCameraScript.imageWidth, MTCommandOpenCameraScript.imageHeight);
    }

    @Override
    protected void onPostExecute(String[] imgs)
    {
        // Resets size and handler id to their defaults after each reply. imgs must hold at least
        // two entries.
        MTCommandOpenCameraScript.imageWidth = 0;
        MTCommandOpenCameraScript.imageHeight = 0;
        MTCommandOpenCameraScript.callbackId = "0";

        if (this.webView != null)
        {
            this.webView.loadUrl(imgs[0]);
            this.webView.loadUrl(imgs[1]);
        }

    }
}
