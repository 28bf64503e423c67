/*
 * Static helpers for local paths used by the download code: creating directories and empty files,
 * deleting, checking existence and reading a file's length. Empty or null paths count as absent,
 * so these helpers return null, false or -1, or do nothing, instead of throwing. getParentDir
 * falls back to the external storage root plus a trailing slash whenever a path has no usable
 * parent.
 */
package com.renvozo.my.skinsdk.http.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 操作文件的工具类
 */
public class FileUtils2 {

    private static final String TAG = "a";

    /**
     * Creates the directory and any missing parents, and returns the File whether or not mkdirs
     * succeeded.
     */
    public static File ensureDir(String dirname) {
        if (TextUtils.isEmpty(dirname)) {
            return null;
        }

        File dir = new File(dirname);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * Returns an existing file as it is; otherwise makes sure the parent directory exists and
     * creates an empty file. Returns null if the path is empty, the parent can't be made or
     * creation throws.
     */
    public static File createFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File toCurrentFile = new File(filePath);

            if (toCurrentFile.exists()) {
                return toCurrentFile;
            }

            if (toCurrentFile.isDirectory()) {
                toCurrentFile.mkdirs();
                return toCurrentFile;
            }

            // getParentDir may create the parent directory itself, or return the external storage
            // root when the path has no usable parent.
            String parentFile = getParentDir(filePath);

            if (!(new File(parentFile).exists())) {
                if (!(new File(parentFile).mkdirs())) {
                    return null;
                } else {
                    try {
                        toCurrentFile.createNewFile();
                        return toCurrentFile;
                    } catch (IOException e) {
                        Logger.logger.error(TAG, e);
                    }
                }
            } else {
                try {
                    toCurrentFile.createNewFile();
                    return toCurrentFile;
                } catch (IOException e) {
                    Logger.logger.error(TAG, e);
                }
            }
        }

        return null;
    }

    public static void deleteFile(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            File file = new File(fileName);

            if (file.exists()) {
                file.delete();
                Logger.logger.debug(TAG, "delete : " + fileName);
            }
        }
    }

    public static boolean exists(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }

        return false;
    }

    /**
     * Example: "/sdcard/a/b.apk" gives "/sdcard/a/", creating that directory if it is missing;
     * "b.apk" has no parent, so the external storage path plus "/" is returned.
     */
    public static String getParentDir(String path) {
        String externalStorage = Environment.getExternalStorageDirectory()
                .getPath() + "/";

        if (TextUtils.isEmpty(path)) {
            return externalStorage;
        } else {
            String parent = new File(path).getParent();

            if (TextUtils.isEmpty(parent)) {
                return externalStorage;
            } else {
                parent = parent + "/";

                if (!exists(parent)) {
                    FileUtils2.ensureDir(parent);
                }
            }

            File file = new File(parent);

            try {
                if (file.exists() && !file.getPath()
                        .equals("") && !file.getPath()
                        .equals("/")) {
                    return parent;
                } else {
                    return externalStorage;
                }
            } catch (Exception e) {
                return externalStorage;
            }
        }
    }

    /**
     * Returns -1 when the path is empty, missing or a directory; the resume check compares this
     * value with a recorded byte count.
     */
    public static long getFileLength(String localVideoPath) {
        if (exists(localVideoPath)) {
            File file = new File(localVideoPath);
            if (file.isFile()) {
                Logger.logger.debug(TAG, "length : " + localVideoPath + "/" + file.length());
                return file.length();
            }
        }

        Logger.logger.debug(TAG, "length : " + localVideoPath + "/ -1");
        return -1;
    }

}
