/*
 * Answers a page's installed-app query. For each package id in the parsed model, PackageUtils
 * checks whether that package is installed, and the results are posted back as 1 or 0 through
 * MTJs.postMessage under the script's handler id.
 */
package com.renvozo.skinwebview.mtscript;

import com.renvozo.skinwebview.utils.PackageUtils;
import com.renvozo.skinwebview.utils.UnProguard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CheckAppInstalledCallback extends JsCommandScript.ModelCallback{
    final MTCommandCheckAppInstalledScript script;

    CheckAppInstalledCallback(MTCommandCheckAppInstalledScript script, Class clazz) {
        script.super(clazz);

        this.script = script;
    }

    @Override
    public final void onParsed(UnProguard model) {
        MTCommandCheckAppInstalledScript.Model checkAppModel = (MTCommandCheckAppInstalledScript.Model)model;
        // A null or empty package list posts nothing, so the page gets no reply; schemes is not
        // consulted here.
        if (checkAppModel.packages != null && checkAppModel.packages.size() > 0) {
            List<String> packages = checkAppModel.packages;
            List<Integer> results = new ArrayList<>();
            for (String packageId : packages) {
                boolean installed = PackageUtils.isPackageInstalled(packageId);
                // Results keep the input order, e.g. packages ["a","b"] with only "b" installed
                // give "apps:[0, 1]"; Arrays.toString output is also a valid JavaScript array
                // literal.
                results.add(installed ? 1 : 0);
            }

            script.loadUrl("javascript:MTJs.postMessage({"
                    + "handler:" + script.getHandlerId() + ","
                    + "result:{platform:'android',apps:" + Arrays.toString(results.toArray()) + "}"
                    + "});");
        }
    }
}
