/*
 * Passes the parsed open-app request straight to the owning script's openApp, which does all the
 * routing. Its boolean result is ignored here.
 */
package com.renvozo.skinwebview.mtscript;

import com.renvozo.skinwebview.utils.UnProguard;

final class OpenAppCallback extends JsCommandScript.ModelCallback
{
    final MTCommandOpenAppScript owner;

    OpenAppCallback(MTCommandOpenAppScript owner, Class cls)
    {
        owner.super(cls);
        this.owner = owner;
    }

    @Override
    public final void onParsed(UnProguard unProguard)
    {
        MTCommandOpenAppScript.Model model = (MTCommandOpenAppScript.Model)unProguard;
        MTCommandOpenAppScript jsCommandScript = owner;
        jsCommandScript.openApp(model);
    }
}
