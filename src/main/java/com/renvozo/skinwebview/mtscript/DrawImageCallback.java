/*
 * Receives the parsed draw-image parameters and runs DrawImageRunnable on the background executor.
 * It passes itself so the runnable can reach the owning script through owner.
 */
package com.renvozo.skinwebview.mtscript;

import com.renvozo.my.skinsdk.util.ExecutorUtil;
import com.renvozo.skinwebview.utils.UnProguard;

final class DrawImageCallback extends JsCommandScript.ModelCallback
{
    final MTCommandDrawImageScript owner;

    DrawImageCallback(MTCommandDrawImageScript owner, Class cls)
    {
        owner.super(cls);
        this.owner = owner;
    }

    @Override
    public final void onParsed(UnProguard unProguard)
    {
        MTCommandDrawImageScript.Model model = (MTCommandDrawImageScript.Model)unProguard;
        ExecutorUtil.execute(new DrawImageRunnable(this, model));
    }
}
