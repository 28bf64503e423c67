/*
 * Completes MTCommandBouncesEnabledScript once its parameters are parsed by loading the script's
 * callback JavaScript into the page.
 */
package com.renvozo.skinwebview.mtscript;

import com.renvozo.skinwebview.utils.UnProguard;

final class BouncesEnabledCallback extends JsCommandScript.ModelCallback{
    final MTCommandBouncesEnabledScript script;
    BouncesEnabledCallback(MTCommandBouncesEnabledScript script, Class clazz) {
        // ModelCallback is an inner class of JsCommandScript, so its constructor needs the script
        // as the enclosing instance.
        script.super(clazz);
        this.script = script;
    }

    @Override
    public final void onParsed(UnProguard model) {
        script.getActivity();

        script.loadUrl(script.buildCallbackScript());
    }
}
