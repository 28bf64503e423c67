/*
 * Handles the parsed open-camera parameters. It records the requested size, the handler id and a
 * fresh output photo path in static fields of MTCommandOpenCameraScript, then starts the system
 * camera to write to that path. CameraLoadTask reads the same statics to build the reply once the
 * photo exists.
 */
package com.renvozo.skinwebview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.renvozo.skinwebview.utils.UnProguard;
import com.renvozo.skinwebview.utils.WebFileUtils;
import com.renvozo.skinwebview.utils.WebViewUtils;
import com.renvozo.skinwebview.utils.storage.StorageUtils;

import java.io.File;

final class CameraCallback extends JsCommandScript.ModelCallback
{
    final MTCommandOpenCameraScript owner;

    CameraCallback(MTCommandOpenCameraScript owner, Class cls)
    {
        owner.super(cls);
        this.owner = owner;
    }

    @Override
    public final void onParsed(UnProguard unProguard)
    {
        MTCommandOpenCameraScript.Model model = (MTCommandOpenCameraScript.Model)unProguard;
        MTCommandOpenCameraScript jsCommandScript = this.owner;
        // These are static so CameraLoadTask, which has no reference to this script, can read them
        // later. A new request overwrites them.
        MTCommandOpenCameraScript.imageHeight = model.height;
        MTCommandOpenCameraScript.imageWidth = model.width;
        MTCommandOpenCameraScript.callbackId = jsCommandScript.getHandlerId();
        Activity activity = jsCommandScript.getActivity();
        if (activity != null)
        {
            if (jsCommandScript.callback != null)
            {
                JsCommandScript.toJson(model.data);
            }
            // The camera starts only when external storage is readable and hasFreeSpace accepts
            // 10240. Otherwise an error is only logged and this method sends the page nothing.
            if (StorageUtils.isExternalStorageReadable() && StorageUtils.hasFreeSpace(10240))
            {
                try
                {
                    // The path is stored before launch so CameraLoadTask can read the file the
                    // camera wrote. The URI from getFileUri points at this same file.
                    MTCommandOpenCameraScript.photoPath = WebFileUtils.getImagePath();
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, WebFileUtils.getFileUri(jsCommandScript.getWebView(), new File(MTCommandOpenCameraScript.photoPath)));
                    // Grants the camera app read and write access to the output URI. setFlags
                    // replaces any flags already on the intent.
                    takePhotoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // 680 is the request code returned to the activity's result handling. A launch
                    // failure is caught and printed, and photoPath stays set.
                    activity.startActivityForResult(takePhotoIntent, 680);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            else
            {
                WebViewUtils.logError("MTScript", "无法读写存储卡, 不能启动相机");
            }
        }
    }
}
