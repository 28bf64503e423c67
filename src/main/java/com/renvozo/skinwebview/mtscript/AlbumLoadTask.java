/*
 * Builds the album reply on a background thread from the picked file path and from the size and
 * handler id that AlbumCallback stored. It then runs the two resulting scripts in the WebView.
 */
package com.renvozo.skinwebview.mtscript;

import android.os.AsyncTask;
import android.webkit.WebView;

final class AlbumLoadTask extends AsyncTask<Void, Void, String[]>
{
    final String path;
    final WebView webView;

    AlbumLoadTask(String path, WebView webView)
    {
        this.path = path;
        this.webView = webView;
    }

    @Override
    protected String[] doInBackground(Void... voids)
    {
        return JsMessageBuilder.buildCameraResult(MTCommandOpenAlbumScript.callbackId, this.path, MTCommandOpenAlbumScript.imageWidth, MTCommandOpenAlbumScript.imageHeight);
    }

    @Override
    protected void onPostExecute(String[] imgs)
    {
        // Resets the shared statics to 0, 0 and "0" so a later reply without a new request carries
        // no old handler id. imgs must hold at least two entries.
        MTCommandOpenAlbumScript.imageWidth = 0;
        MTCommandOpenAlbumScript.imageHeight = 0;
        MTCommandOpenAlbumScript.callbackId = "0";
        if (this.webView != null)
        {
            this.webView.loadUrl(imgs[0]);
            this.webView.loadUrl(imgs[1]);
        }
    }
}
