package com.alibaba.security.rp.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The identity flow's working folder and the files it writes there.
 */
public class FileUtils {

    /**
     * The folder "rpsdk" in the app's files, made when missing.
     */
    public static String getRpsdkDir(Context context) {
        File dir = new File(context.getFilesDir(), "rpsdk");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Writes the bytes to dir/name, replacing that file; false when nothing was written.
     */
    public static boolean saveBytes2File(String dir, byte[] data, String name) {
        if (data == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
