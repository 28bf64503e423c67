/*
 * Turns on-screen views into images and writes images to app storage as JPEG files.
 */
package com.drarizo.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of screens: a view drawn into a bitmap, and a bitmap saved as a JPEG in the pictures
 * folder, announced to the gallery on request.
 */
public class BitmapUtil {

    /**
     * Draws the view at its current laid-out size; a view with zero width or height still yields a
     * 1×1 bitmap, since createBitmap rejects sizes below 1.
     */
    public static Bitmap viewToBitmap(View view) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName, boolean notifyGallery) {
        // The app's own pictures folder is null when external storage is unavailable, so the
        // internal files folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, fileName);
        // An existing file of the same name is overwritten, at JPEG quality 90 of 100; only an
        // IOException from opening or writing the file gives false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
        if (notifyGallery) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return true;
    }
}
