/*
 * Starts an image save through DownloadHelper and answers the page: on success with code 0 and the
 * local file path, otherwise with an error response.
 */
package com.renvozo.skinwebview.mtscript;

import com.renvozo.skinwebview.download.DownloadHelper;
import com.renvozo.skinwebview.utils.UnProguard;
import com.renvozo.skinwebview.utils.WebFileUtils;

final class DownloadImageCallback extends JsCommandScript.ModelCallback{
    final MTCommandDownloadImageScript script;

    DownloadImageCallback(MTCommandDownloadImageScript script, Class clazz) {
        script.super(clazz);
        this.script = script;
    }

    @Override
    public final void onParsed(UnProguard pmodel) {
        MTCommandDownloadImageScript.Model model = (MTCommandDownloadImageScript.Model)pmodel;

        String js;
        if (DownloadHelper.saveImage(model.url)) {
            // Recomputes the path saveImage used as the download destination; the download has
            // only been queued at this point, so the file may not exist yet.
            String filePath = WebFileUtils.getHashedImagePath(model.url);
            js = JsMessageBuilder.buildResponse(script.getHandlerId(), "{code:0, path:'" + filePath + "'}");
        } else {
            // saveImage returns false for an empty URL, a failed storage check or an exception
            // while enqueuing.
            js = JsMessageBuilder.buildErrorResponse(script.getHandlerId());
        }
        script.loadUrl(js);
    }
}
