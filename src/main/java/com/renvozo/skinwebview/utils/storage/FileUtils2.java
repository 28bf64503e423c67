/*
 * File helpers for storage paths: creating directories, deleting files or whole trees, writing
 * text, and checking existence. ensureDir and existsOnStorage consult StorageUtils for the storage
 * state first. Both delete methods can rename a target to its path plus the current time in
 * milliseconds before deleting it.
 */
package com.renvozo.skinwebview.utils.storage;

import android.text.TextUtils;

import com.renvozo.skinwebview.utils.Logger;

import java.io.File;
import java.io.FileWriter;

/**
 * @描 述:文件工具类
 */

public final class FileUtils2 {

    /**
     * 判断路径是否存在, 如不存在则先创建相应的路径
     *
     * @param path 目录
     * @return 如果path不存在并且先创建path成功或者path已经存在,则返回path的File类,否则返回null
     */
    public static File ensureDir(final String path) {
        // hasFreeSpace(0) skips the size check and only requires storage mounted read-write;
        // otherwise no directory is returned.
        if (!StorageUtils.hasFreeSpace(0)) {
            return null;
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs can fail when the directory was created by someone else in the meantime, so
            // existence is checked again before giving up.
            if (!dir.mkdirs() && !dir.exists()) {
                return null;
            }
        }

        return dir;
    }

    /**
     * 删除一个文件,不抛出异常
     *
     * @param file 待删除的文件
     */
    public static boolean deleteQuietly(File file) {
        if (file != null && file.exists()) {
            // The target is renamed to its path with the current milliseconds appended, e.g.
            // "/a/b.txt" plus "123" becomes "/a/b.txt123"; the result is whether deleting that
            // renamed path succeeded.
            File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(to);
            return to.delete();
        } else {
            return false;
        }
    }

    /**
     * 删除一个文件或者文件夹
     *
     * @param src      待删除的文件或者文件夹
     * @param isBackup 是否先重命名再删除
     */
    public static boolean deleteFileOrDir(File src, boolean isBackup) {
        if (src == null || !src.exists()) {
            return false;
        }
        // A file without backup returns its own delete result; with backup it goes through
        // deleteQuietly and the method reports true whatever that call returned.
        if (src.isFile()) {
            if (!isBackup) {
                return src.delete();
            } else {
                //先将文件改名再删除
                FileUtils2.deleteQuietly(src);
            }
        }
        if (src.isDirectory()) {
            File to;
            // With backup the directory is renamed first; then its children are deleted
            // recursively without backup, and the emptied directory is removed last, since
            // File.delete only removes empty directories.
            if (isBackup) {
                to = new File(src.getAbsolutePath() + System.currentTimeMillis());
                src.renameTo(to);
            } else {
                to = src;
            }

            File[] fileList = to.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (File aFileList : fileList) {
                    deleteFileOrDir(aFileList, false);
                }
            }
            to.delete();
        }

        // true only means src existed, not that every delete succeeded.
        return true;
    }


    /**
     * 写数据到文件
     *
     * @param data 要保存的数据
     * @param path 保存的路径
     * @return 是否保存成功
     */
    public static boolean writeText(final String data, final String path) {
        FileWriter fileWriter = null;
        try {
            File file = new File(path);
            // Missing parent directories are created; FileWriter then replaces any existing
            // content, using the platform default charset.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            fileWriter = new FileWriter(file);
            fileWriter.write(data);
            // true is returned before the finally closes the writer, so an error while closing is
            // only logged and the call still reports true.
            return true;
        } catch (Exception e) {
            Logger.logThrowable(e);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
            }
        }
        return false;
    }

    /**
     * 文件在磁盘存在
     */
    public static boolean existsOnStorage(String path) {
        // The checks short-circuit in order, so the file is only looked up for a non-empty path on
        // readable storage.
        return (!TextUtils.isEmpty(path)
                && StorageUtils.isExternalStorageReadable()
                && new File(path).exists());
    }
}
