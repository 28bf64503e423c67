/*
 * Passes parsed download-module parameters to MTCommandDownloadModularScript.download, which
 * starts the module download and answers the page.
 */
package com.renvozo.skinwebview.mtscript;

import com.renvozo.skinwebview.utils.UnProguard;

final class DownloadModularCallback extends JsCommandScript.ModelCallback {
    final MTCommandDownloadModularScript script;

    DownloadModularCallback(MTCommandDownloadModularScript script, Class clazz) {
        script.super(clazz);

        this.script = script;
    }

    @Override
    public final void onParsed(UnProguard model) {
        // The cast holds because the script builds this callback with its own Model class.
        MTCommandDownloadModularScript.Model downloadModularModel = (MTCommandDownloadModularScript.Model)model;
        script.download(downloadModularModel);
    }
}
