/*
 * Reads an image file named by the page, Base64-encodes it and sends the result back as a script
 * through the owning command. The reply starts as an error response and is replaced only when the
 * path resolves inside one of two allowed folders and the file exists. Every path out, including
 * exceptions, still answers the handler id.
 */
package com.renvozo.skinwebview.mtscript;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;

import com.renvozo.skinwebview.utils.H5ModuleManager;
import com.renvozo.skinwebview.utils.WebFileUtils;
import com.renvozo.skinwebview.utils.storage.FileUtils2;

final class Base64Runnable implements Runnable
{
    final MTCommandImageBase64GetScript script;
    final MTCommandImageBase64GetScript.Model model;

    Base64Runnable(MTCommandImageBase64GetScript script, MTCommandImageBase64GetScript.Model model)
    {
        this.script = script;
        this.model = model;
    }

    @Override
    public final void run()
    {
        MTCommandImageBase64GetScript commandScript = this.script;
        final MTCommandImageBase64GetScript.Model imageModel = this.model;
        String handlerId = commandScript.getHandlerId();
        // This default reply stays in place for an empty pic, a path outside both folders, a
        // missing file or any exception.
        String script = JsMessageBuilder.buildErrorResponse(handlerId);

        try
        {
            final String url = imageModel.pic;
            if (!TextUtils.isEmpty(url))
            {
                String moduleFile = url;
                final String offlineDir = H5ModuleManager.getModuleDir("").getCanonicalPath();
                // drawImage hands the page its picture by a path in this folder
                final String drawnDir = new File(WebFileUtils.getCacheImagePath()).getParentFile().getCanonicalPath();
                if(!FileUtils2.existsOnStorage(url)){
                    // A pic not found as given is taken as relative to the offline module folder,
                    // e.g. "img/a.png" becomes "<moduleDir>/img/a.png".
                    moduleFile = offlineDir + "/" + url;
                }
                // Canonicalising resolves ".." and symlinks, so the prefix check compares real
                // locations. Appending the separator stops a sibling such as "<moduleDir>x" from
                // matching.
                moduleFile = new File(moduleFile).getCanonicalPath();
                if ((moduleFile.startsWith(offlineDir + File.separator) || moduleFile.startsWith(drawnDir + File.separator))
                        && FileUtils2.existsOnStorage(moduleFile))
                {
                    byte[] datas = com.renvozo.skinwebview.utils.FileUtils2.readBytes(moduleFile);
                    byte[] bs = Base64.encode(datas, Base64.NO_WRAP);
                    // The JSON is built by string concatenation. NO_WRAP Base64 output has no
                    // quotes or line breaks, so it fits inside the quoted value.
                    script = JsMessageBuilder.buildResponse(handlerId, "{\"img\":\"" + new String(bs) + "\"}");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        commandScript.loadUrl(script);
    }
}
