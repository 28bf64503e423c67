/*
 * Resolves a listener for a parsed mini-program request, using the script's own scriptListener
 * first and then the WebView's command script handler. It logs which case applied. Apart from
 * reading the activity and the WebView, it takes no other action on the request.
 */
package com.renvozo.skinwebview.mtscript;

import com.renvozo.skinwebview.core.CommonWebView;
import com.renvozo.skinwebview.utils.UnProguard;
import com.renvozo.skinwebview.utils.WebViewUtils;

final class MiniProgramCallback extends JsCommandScript.ModelCallback
{
    final MTCommandMiniProgramScript owner;

    MiniProgramCallback(MTCommandMiniProgramScript owner, Class cls)
    {
        owner.super(cls);
        this.owner = owner;
    }

    @Override
    protected final void onParsed(UnProguard unProguard)
    {
        MTCommandMiniProgramScript.Model model = (MTCommandMiniProgramScript.Model)unProguard;
        web.bridge.BridgeConstants scriptListener = this.owner.scriptListener;
        if (scriptListener == null)
        {
            CommonWebView webView = this.owner.getWebView();
            if (webView != null)
            {
                scriptListener = webView.getCommandScriptHandler();
            }
        }
        // This message is logged when the model is null or no listener was found. Otherwise a note
        // that the open call was reached is logged, and both cases log at error level.
        String message = "model or scriptListener == null when we received mini program script!";
        if (model != null && scriptListener != null)
        {
            this.owner.getActivity();
            this.owner.getWebView();
            message = "call onOpenWeChatMiniProgram";
        }

        WebViewUtils.logError("CommonWebView", message);
    }
}
