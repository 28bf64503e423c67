/*
 * Answers the loading command by sending the owner's callback script to the page once parameters
 * are parsed, if an activity is still attached. The parsed show flag is not read here.
 */
package com.renvozo.skinwebview.mtscript;

import com.renvozo.skinwebview.utils.UnProguard;

final class LoadingCallback extends JsCommandScript.ModelCallback
{
    final MTCommandLoadingScript owner;

    LoadingCallback(MTCommandLoadingScript owner, Class cls)
    {
        owner.super(cls);
        this.owner = owner;
    }

    @Override
    public final void onParsed(UnProguard unProguard)
    {
        if (this.owner.getActivity() != null)
        {
            MTCommandLoadingScript script = this.owner;
            script.loadUrl(script.buildCallbackScript());
        }
    }
}
