package com.wildma.pictureselector;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the PictureSelector library's file helper (not served): removes the pictures it cached.
 */
public class FileUtils {
    public static void deleteAllCacheImage(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                file.delete();
            }
        }
    }
}
