/*
 * Handles the parsed open-album parameters. It stores the requested image size and the command's
 * handler id in static fields of MTCommandOpenAlbumScript, then opens a system chooser for any
 * openable image. AlbumLoadTask reads these same statics when it builds the reply.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.my.skinsdk.report.R;
import com.renvozo.skinwebview.utils.UnProguard;

final class AlbumCallback extends JsCommandScript.ModelCallback
{
    final MTCommandOpenAlbumScript owner;

    AlbumCallback(MTCommandOpenAlbumScript owner, Class cls)
    {
        owner.super(cls);
        this.owner = owner;
    }

    @Override
    public final void onParsed(UnProguard unProguard)
    {
        MTCommandOpenAlbumScript.Model model = (MTCommandOpenAlbumScript.Model)unProguard;
        final MTCommandOpenAlbumScript script = this.owner;
        // These values are static because the reply is built later by AlbumLoadTask, which holds
        // no reference to this script. A second album request made before then overwrites them.
        MTCommandOpenAlbumScript.imageHeight = model.height;
        MTCommandOpenAlbumScript.imageWidth = model.width;
        MTCommandOpenAlbumScript.callbackId = script.getHandlerId();
        Activity activity = script.getActivity();
        if (activity != null)
        {
            if (script.callback != null)
            {
                JsCommandScript.toJson(model.data);
            }

            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            getContentIntent.setType("image/*");

            Intent chooserIntent = Intent.createChooser(getContentIntent, activity.getString(R.string.webview_choose_file));
            // 681 is the request code the activity's onActivityResult gets back with the chosen
            // image. Without an activity nothing starts, but the statics above stay set.
            activity.startActivityForResult(chooserIntent, 681);
        }
    }
}
