/*
 * Receives the parsed image-base64 parameters and hands file reading and encoding to the
 * background executor through Base64Runnable, so onParsed returns without doing any file work.
 */
package com.renvozo.skinwebview.mtscript;

import com.renvozo.my.skinsdk.util.ExecutorUtil;
import com.renvozo.skinwebview.utils.UnProguard;

final class Base64Callback extends JsCommandScript.ModelCallback
{
    final MTCommandImageBase64GetScript owner;

    Base64Callback(MTCommandImageBase64GetScript owner, Class cls)
    {
        owner.super(cls);
        this.owner = owner;
    }

    @Override
    public final void onParsed(UnProguard unProguard)
    {
        MTCommandImageBase64GetScript.Model model = (MTCommandImageBase64GetScript.Model)unProguard;
        MTCommandImageBase64GetScript script = this.owner;
        ExecutorUtil.execute(new Base64Runnable(script, model));
    }
}
