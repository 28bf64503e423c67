package com.renvozo.library.util.io;

import java.io.File;

/**
 * File helpers of the SDK's shared library.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Makes the directory with its parents; answers it, or null when it can't be made. */
    public static File createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
